// Stand-in for Fabric Loader's launcher: reads every fabric.mod.json, runs the entrypoints, hands over to the game.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class QualeToLaunch {
    private static boolean booted;
    private static Throwable failure;

    private QualeToLaunch() {
    }

    // Starts the mods once per JVM: every `main` entrypoint, then on a client every `client` one.
    // A throw from an entrypoint propagates, and later calls throw it again.
    public static synchronized void boot() {
        if (!booted) {
            booted = true;
            try {
                List<JsonObject> mods = mods();
                for (JsonObject mod : mods) {
                    for (String name : entrypoints(mod, "main")) {
                        ((ModInitializer) create(name)).onInitialize();
                    }
                }
                if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT) {
                    for (JsonObject mod : mods) {
                        for (String name : entrypoints(mod, "client")) {
                            // The client side of a mod may be left out of its build.
                            if (QualeToLaunch.class.getClassLoader().getResource(name.replace('.', '/') + ".class") != null) {
                                ((ClientModInitializer) create(name)).onInitializeClient();
                            }
                        }
                    }
                }
            } catch (RuntimeException | Error e) {
                failure = e;
            }
        }
        if (failure instanceof RuntimeException e) {
            throw e;
        }
        if (failure instanceof Error e) {
            throw e;
        }
    }

    // Boots the mods, then runs args[0]'s main with the other arguments, as Fabric Loader hands over to the game.
    public static void main(String[] args) throws Throwable {
        try {
            boot();
        } catch (RuntimeException | Error e) {
            System.err.println("The game did not start: a mod failed to initialize: " + e);
            e.printStackTrace();
            System.exit(1);
        }
        if (args.length > 0) {
            Method main = Class.forName(args[0]).getMethod("main", String[].class);
            try {
                main.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }

    // The mixin configs the mods name, in mod order.
    static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : mods()) {
            if (!mod.has("mixins")) {
                continue;
            }
            // Each entry must be a string; Fabric Loader also accepts objects that name a config
            // and an environment.
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                configs.add(entry.getAsString());
            }
        }
        return configs;
    }

    // Every fabric.mod.json on the class path, each mod after the mods it depends on.
    static List<JsonObject> mods() {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        try {
            Enumeration<URL> urls = QualeToLaunch.class.getClassLoader().getResources("fabric.mod.json");
            while (urls.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    byId.putIfAbsent(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read fabric.mod.json", e);
        }
        List<JsonObject> ordered = new ArrayList<>();
        Set<String> placed = new HashSet<>();
        for (String id : byId.keySet()) {
            place(id, byId, ordered, placed, new HashSet<>());
        }
        return ordered;
    }

    private static void place(String id, Map<String, JsonObject> byId, List<JsonObject> ordered,
                              Set<String> placed, Set<String> visiting) {
        if (placed.contains(id)) {
            return;
        }
        if (!visiting.add(id)) {
            throw new IllegalStateException("Mods depend on each other in a cycle through " + id);
        }
        JsonObject mod = byId.get(id);
        if (mod.has("depends")) {
            // Only whether each dependency is present is checked; the version ranges given as its
            // values are ignored, unlike Fabric Loader, which checks them.
            for (String dependency : mod.getAsJsonObject("depends").keySet()) {
                if (byId.containsKey(dependency)) {
                    place(dependency, byId, ordered, placed, visiting);
                } else if (!isBuiltIn(dependency)) {
                    throw new IllegalStateException("Mod " + id + " requires " + dependency + ", which is missing");
                }
            }
        }
        placed.add(id);
        ordered.add(mod);
    }

    // Java, the game, the loader and Fabric API are there without a fabric.mod.json of their own.
    private static boolean isBuiltIn(String id) {
        // Any id starting with fabric counts as present, where Fabric Loader needs each Fabric API
        // module's own fabric.mod.json.
        return id.equals("java") || id.equals("minecraft") || id.equals("fabricloader") || id.startsWith("fabric");
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> names = new ArrayList<>();
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has(kind)) {
            // Only plain class-name strings work here; Fabric Loader also accepts adapter objects
            // and Class::member references.
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                names.add(entry.getAsString());
            }
        }
        return names;
    }

    private static Object create(String name) {
        try {
            return Class.forName(name, true, QualeToLaunch.class.getClassLoader()).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException cause) {
                throw cause;
            }
            throw new IllegalStateException("Could not create entrypoint " + name, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create entrypoint " + name, e);
        }
    }
}
