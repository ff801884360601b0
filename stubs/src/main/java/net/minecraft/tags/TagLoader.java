// Stand-in for Minecraft's tag loading: reads data/<ns>/tags/<registry>/<path>.json from the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class TagLoader {
    private TagLoader() {
    }

    /** Every id the tag names, with "#ns:tag" references resolved; empty when no file defines it. */
    public static Set<Identifier> load(String registryPath, Identifier tag) {
        return Collections.unmodifiableSet(load(registryPath, tag, new HashSet<>()));
    }

    private static Set<Identifier> load(String registryPath, Identifier tag, Set<Identifier> visiting) {
        Set<Identifier> ids = new LinkedHashSet<>();
        if (!visiting.add(tag)) {
            throw new IllegalStateException("Tag cycle at #" + tag);
        }
        String file = "data/" + tag.getNamespace() + "/tags/" + registryPath + "/" + tag.getPath() + ".json";
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                JsonObject json;
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }
                // Every file found is merged and any "replace" field is ignored, unlike Minecraft,
                // where "replace": true drops earlier entries; each entry is read as a plain
                // string, not the {"id", "required"} object form Minecraft also accepts.
                for (JsonElement entry : json.getAsJsonArray("values")) {
                    String value = entry.getAsString();
                    if (value.startsWith("#")) {
                        ids.addAll(load(registryPath, Identifier.parse(value.substring(1)), visiting));
                    } else {
                        ids.add(Identifier.parse(value));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read tag file " + file, e);
        }
        visiting.remove(tag);
        return ids;
    }
}
