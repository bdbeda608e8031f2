package example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.dramelio.modularshoot.component.GunData;
import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshoot.component.PluginData;
import org.dramelio.modularshoot.item.ModularShootItems;
import org.dramelio.modularshoot.plugin.PluginDefinition;
import org.dramelio.modularshoot.plugin.PluginTypeDefinition;
import org.dramelio.modularshoot.registry.ModularShootRegistries;
import org.dramelio.modularshoot.registry.gun.GunDefinition;
import org.dramelio.modularshootpanel.client.PanelConfig;

/**
 * Example session: starts the stand-in client, whose loader loads the mod from its own classes,
 * defines a gun with three plugin types, and installs and uninstalls a plugin through the panel
 * as a player would, printing what the screen shows, the action-bar message and the sound.
 */
public final class ExampleSession {

    /**
     * Each id is in the "example" namespace, so an unnamed plugin stack shows as
     * "example:silencer" on screen.
     */
    public static final ResourceLocation RIFLE = id("rifle");
    public static final ResourceLocation BARREL = id("barrel");
    public static final ResourceLocation GRIP = id("grip");
    public static final ResourceLocation OPTIC = id("optic");
    public static final ResourceLocation SILENCER = id("silencer");
    public static final ResourceLocation FOREGRIP = id("foregrip");
    public static final ResourceLocation RED_DOT = id("red_dot");

    private ExampleSession() {}

    public static void main(String[] args) throws IOException {
        // With no argument the game folder is "run" under the working directory.
        Minecraft mc = start(Path.of(args.length > 0 ? args[0] : "run"));
        // A place saved by an earlier run is dropped, so each run starts beside the inventory.
        PanelConfig.resetPosition();
        mc.openInventory();
        show(mc, "Inventory opened");

        // Pick up the silencer from its slot, carry it over the Barrel area and let go.
        press(mc, slotX(mc, 0), slotY(mc, 0));
        // This frame is drawn while the silencer is carried, and the Barrel area is looked up in
        // it.
        GuiGraphics carrying = mc.frame();
        GuiGraphics.Drawn barrel = find(carrying, "Barrel", 0);
        // The point is 2 px inside the area's top-left corner, so it lies within the area.
        mc.moveMouse(barrel.x() + 2, barrel.y() + 2);
        // This frame is drawn with the cursor over the area before the button goes up.
        mc.frame();
        mc.release(barrel.x() + 2, barrel.y() + 2, 0);
        // The tick lets the install answer arrive before the screen is printed.
        mc.tick();
        show(mc, "Silencer released over the Barrel area");

        // A second later, click the installed silencer on the panel.
        for (int i = 0; i < 20; i++) mc.tick();
        // The minimum x keeps the search to the panel.
        GuiGraphics.Drawn installed = find(mc.frame(), "example:silencer", panelLeft(mc));
        press(mc, installed.x() + 8, installed.y() + 8);
        mc.tick();
        show(mc, "Installed silencer clicked");

        // Drag the panel by its title; the place is saved when the button goes up.
        GuiGraphics.Drawn title = find(mc.frame(), "Plugins", 0);
        // The press is 2 px into the title and the drag ends 38 left and 12 down of it, so the
        // panel moves 40 left and 10 down.
        mc.press(title.x() + 2, title.y() + 2, 0);
        mc.drag(title.x() - 38, title.y() + 12, 0);
        mc.release(title.x() - 38, title.y() + 12, 0);
        Path config = mc.gameDirectory.resolve("config/modularshootpanel-client.toml");
        System.out.println("== Panel dragged; " + config + " ==");
        // Only the panel lines of the config are printed: the saved x and y.
        Files.readAllLines(config).stream().filter(line -> line.startsWith("panel")).forEach(System.out::println);
    }

    /** Starts the client in gameDir, joins a world with the example content and gives the player a rifle and plugins. */
    public static Minecraft start(Path gameDir) {
        // The content is registered after joining, because it goes into the level's registries.
        Minecraft mc = Minecraft.start(gameDir);
        mc.joinWorld();
        RegistryAccess access = mc.level().registryAccess();
        // The last argument is the priority: Barrel (10) is listed before Grip and Optic (0).
        access.registryOrThrow(ModularShootRegistries.PLUGIN_TYPES).register(BARREL, type("Barrel", "#FFAA00", 10));
        access.registryOrThrow(ModularShootRegistries.PLUGIN_TYPES).register(GRIP, type("Grip", "#55FF55", 0));
        access.registryOrThrow(ModularShootRegistries.PLUGIN_TYPES).register(OPTIC, type("Optic", "#55FFFF", 0));
        access.registryOrThrow(ModularShootRegistries.PLUGINS).register(SILENCER, plugin("Silencer", BARREL));
        access.registryOrThrow(ModularShootRegistries.PLUGINS).register(FOREGRIP, plugin("Foregrip", GRIP));
        access.registryOrThrow(ModularShootRegistries.PLUGINS).register(RED_DOT, plugin("Red Dot", OPTIC));
        // The rifle takes one Barrel, one Grip and two Optic plugins; the tests read these as
        // "(0/1)" and "(0/2)".
        access.registryOrThrow(ModularShootRegistries.GUNS).register(RIFLE, new GunDefinition(
                Map.of(BARREL, 1, GRIP, 1, OPTIC, 2),
                Map.of("plugin_install", ResourceLocation.parse("modularshoot:plugin_install"),
                        "plugin_uninstall", ResourceLocation.parse("modularshoot:plugin_uninstall")),
                Optional.of(16f)));
        Inventory inventory = mc.player.getInventory();
        // Slot 0 is the stack the tests treat as the held gun.
        inventory.setItem(0, gun("Rifle"));
        // Inventory slots 9, 10 and 11 are menu indices 0, 1 and 2 of the open inventory.
        inventory.setItem(9, plugin(SILENCER));
        inventory.setItem(10, plugin(FOREGRIP));
        inventory.setItem(11, plugin(RED_DOT));
        return mc;
    }

    /** A rifle stack with a new instance UUID and no plugins. */
    public static ItemStack gun(String name) {
        ItemStack gun = ModularShootItems.GUN_ITEM.get().getDefaultInstance();
        // A fresh UUID each call, so two rifle stacks are told apart by the panel and the server.
        gun.set(ModularShootDataComponents.GUN_DATA, new GunData(RIFLE, UUID.randomUUID(), List.of()));
        gun.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return gun;
    }

    public static ItemStack plugin(ResourceLocation pluginId) {
        ItemStack plugin = ModularShootItems.PLUGIN_ITEM.get().getDefaultInstance();
        plugin.set(ModularShootDataComponents.PLUGIN_DATA, new PluginData(pluginId));
        return plugin;
    }

    /** The screen x and y of the centre of a slot of the open inventory, by its index in the menu. */
    public static int slotX(Minecraft mc, int menuIndex) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc.screen;
        // Adding 8 gives the centre of the 16 px slot, so the press falls inside the slot and not
        // on its edge.
        return screen.getGuiLeft() + screen.getMenu().slots.get(menuIndex).x + 8;
    }

    public static int slotY(Minecraft mc, int menuIndex) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc.screen;
        return screen.getGuiTop() + screen.getMenu().slots.get(menuIndex).y + 8;
    }

    /** The right edge of the inventory GUI; the panel is drawn beyond it. */
    public static int panelLeft(Minecraft mc) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc.screen;
        return screen.getGuiLeft() + screen.getXSize();
    }

    /** The first text or item drawn with that text at or right of minX, as a person finds it on screen. */
    public static GuiGraphics.Drawn find(GuiGraphics gui, String text, int minX) {
        // A failure prints everything drawn, so a test shows what was on screen instead.
        return gui.drawn.stream().filter(d -> d.text().equals(text) && d.x() >= minX).findFirst()
                .orElseThrow(() -> new IllegalStateException("\"" + text + "\" is not on screen:\n" + gui.dump()));
    }

    /** A left click: press and release at one point. */
    public static void press(Minecraft mc, double x, double y) {
        mc.press(x, y, 0);
        mc.release(x, y, 0);
    }

    private static void show(Minecraft mc, String title) {
        System.out.println("== " + title + " ==");
        System.out.println(mc.frame().dump());
        Component message = mc.player.getActionBarMessage();
        List<Level.PlayedSound> sounds = mc.level().playedSounds;
        System.out.println("action bar: " + (message == null ? "-" : message.getString()));
        // Only the last sound played is printed.
        System.out.println("sound: " + (sounds.isEmpty() ? "-" : sounds.get(sounds.size() - 1)));
        System.out.println();
    }

    private static PluginTypeDefinition type(String name, String color, int priority) {
        return new PluginTypeDefinition(Optional.of(name), Optional.of(color), priority);
    }

    private static PluginDefinition plugin(String name, ResourceLocation type) {
        // Each plugin fits exactly one type.
        return new PluginDefinition(Optional.of(name), Optional.empty(), List.of(type));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("example", path);
    }
}
