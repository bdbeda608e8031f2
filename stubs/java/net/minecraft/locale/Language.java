// Stand-in for Minecraft 1.21.1's Language: en_us strings from every assets/*/lang/en_us.json on the
// classpath (folders and jars alike).
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/** The loaded translation table. */
public final class Language {

    private static Language instance;

    private final Map<String, String> table = new HashMap<>();

    private Language() {
        try {
            // Reads en_us.json from every classpath assets folder, whereas the game loads the
            // selected language through its resource manager.
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                Path assets = uri.getScheme().equals("jar") ? jarPath(uri) : Path.of(uri);
                try (Stream<Path> namespaces = Files.list(assets)) {
                    for (Path ns : namespaces.toList()) {
                        Path file = ns.resolve("lang/en_us.json");
                        if (Files.isRegularFile(file)) read(file);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read lang files", e);
        }
    }

    private static Path jarPath(URI uri) throws Exception {
        FileSystem fs;
        try {
            fs = FileSystems.getFileSystem(uri);
        } catch (FileSystemNotFoundException e) {
            fs = FileSystems.newFileSystem(uri, Collections.emptyMap());
        }
        return fs.getPath("/assets");
    }

    private void read(Path file) throws Exception {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    public static synchronized Language getInstance() {
        // Built on first call; in the game the instance is set when language resources load.
        if (instance == null) instance = new Language();
        return instance;
    }

    /** The translation, or the key itself when there is none (as Minecraft shows it). */
    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    public boolean has(String key) {
        return table.containsKey(key);
    }
}
