// Stand-in for FML's mod loading (NeoForge 21.1): finds the mods' classes in the code locations
// that hold a META-INF/neoforge.mods.toml, constructs the client's @Mod classes, registers the
// @EventBusSubscriber classes, posts RegisterPayloadHandlersEvent and loads the registered configs.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Loads the mods into a client. */
public final class ModLoader {

    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private ModLoader() {}

    /** Loads every mod found on the classpath; configs live in gameDir/config. Returns the containers by mod id. */
    public static Map<String, ModContainer> load(Path gameDir) {
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        NetworkRegistry.reset();
        List<Class<?>> classes = new ArrayList<>();
        try {
            // Only the presence of the toml is used; mod ids come from @Mod values, where FML
            // reads them from the toml.
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources(MODS_TOML);
            while (tomls.hasMoreElements()) scan(tomls.nextElement(), classes);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the mods' code locations", e);
        }
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !Arrays.asList(mod.dist()).contains(Dist.CLIENT)) continue;
            construct(type, mods.computeIfAbsent(mod.value(),
                    id -> new ModContainer(id, BusBuilder.builder().markerType(IModBusEvent.class).build())));
        }
        for (Class<?> type : classes) {
            EventBusSubscriber sub = type.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            IEventBus bus = sub.bus() == EventBusSubscriber.Bus.MOD ? mods.get(sub.modid()).getEventBus() : NeoForge.EVENT_BUS;
            bus.register(type);
        }
        for (ModContainer mod : mods.values()) mod.getEventBus().post(new RegisterPayloadHandlersEvent());
        loadConfigs(mods, gameDir);
        return mods;
    }

    /** Reads each registered config from gameDir/config (as the game does at start). */
    public static void loadConfigs(Map<String, ModContainer> mods, Path gameDir) {
        for (ModContainer mod : mods.values()) {
            for (ModConfig config : mod.getConfigs()) {
                config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
            }
        }
    }

    /** Adds the classes of the folder or jar that holds this mods.toml. */
    private static void scan(URL toml, List<Class<?>> classes) throws IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root;
            try {
                root = Path.of(toml.toURI()).getParent().getParent();
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(f -> f.toString().endsWith(".class"))
                        .forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/')));
            }
        }
        for (String name : names) {
            if (name.contains("-info")) continue;
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false,
                        ModLoader.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // Not loadable on this side; FML would skip it as well.
            }
        }
    }

    /** Calls the public constructor, passing what it asks for: the mod bus, the container, the side. */
    private static void construct(Class<?> type, ModContainer container) {
        try {
            Constructor<?> ctor = type.getConstructors()[0];
            // Other parameter types get null, where FML refuses to construct a mod with an
            // unsupported parameter.
            Object[] args = Arrays.stream(ctor.getParameterTypes()).map(p -> p == IEventBus.class ? container.getEventBus()
                    : p == ModContainer.class ? container : p == Dist.class ? Dist.CLIENT : null).toArray();
            ctor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct mod class " + type.getName(), e);
        }
    }
}
