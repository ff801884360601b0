// Stand-in for Minecraft's Language: every assets/<ns>/lang/en_us.json on the classpath, merged.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Language {
    private static Language instance;

    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    /**
     * The instance is built lazily on the first call and never replaced, whereas Minecraft's
     * Language also has an inject method that swaps in another instance.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language(loadAll());
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }

    private static Map<String, String> loadAll() {
        Map<String, String> entries = new HashMap<>();
        ClassLoader loader = Language.class.getClassLoader();
        try {
            for (String namespace : namespaces(loader)) {
                // Every namespace is read here, whereas Minecraft's default server language reads
                // only the minecraft namespace's en_us.json.
                Enumeration<URL> files = loader.getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            entries.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read the lang files", e);
        }
        return entries;
    }

    /** The folder names under assets/ in every classpath directory and jar. */
    private static TreeSet<String> namespaces(ClassLoader loader) throws IOException {
        TreeSet<String> namespaces = new TreeSet<>();
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements()) {
            URL root = roots.nextElement();
            if (root.getProtocol().equals("jar")) {
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String[] parts = e.nextElement().getName().split("/");
                    if (parts.length > 1 && parts[0].equals("assets")) {
                        namespaces.add(parts[1]);
                    }
                }
            } else {
                try {
                    File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
                    for (File dir : dirs == null ? new File[0] : dirs) {
                        namespaces.add(dir.getName());
                    }
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }
        }
        return namespaces;
    }
}
