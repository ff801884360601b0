/*
 * Points the loader's config-folder property at a new temporary directory before each test.
 * QualeToConfig.loadOrCreate is then run against files written there, and the test checks the
 * values it exposes, the file it writes, the seed-packet tooltip and Plantz's PazConfig. After
 * each test the property is restored and the config is reloaded from the game's own folder. If a
 * test pushed costs to Plantz, they are pushed again, so later tests see boot-time state. Finally
 * the temporary folder is deleted.
 */
package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import joshxviii.plantz.PazConfig;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * qualeto.json in the loader's config folder: written with its defaults on the first start, read
 * back on a later one, and its costs handed to the tooltip and to Plantz.
 */
class QualeToConfigTest {
    /**
     * The system property the loader reads for its config folder; each test redirects it.
     */
    private static final String CONFIG_DIR = "fabric.configDir";

    /**
     * Null when the property was unset before the test, and restore then clears the property
     * instead of setting it.
     */
    private String configDirBefore;
    private Path dir;
    /**
     * Set just before a test pushes edited costs to Plantz, so restore knows that Plantz must be
     * synced again from the reloaded config.
     */
    private boolean pushed;

    @BeforeAll
    static void boot() {
        TestGame.boot();
    }

    @BeforeEach
    void useFreshConfigFolder() throws IOException {
        configDirBefore = System.getProperty(CONFIG_DIR);
        // A new empty directory for each test, so the first loadOrCreate in a test never finds an
        // existing qualeto.json.
        dir = Files.createTempDirectory("qualeto-config");
        System.setProperty(CONFIG_DIR, dir.toString());
    }

    /** Back to the game's own config folder, reloaded (and pushed to Plantz, if a test pushed) as at boot. */
    @AfterEach
    void restore() throws Exception {
        if (configDirBefore == null) {
            System.clearProperty(CONFIG_DIR);
        } else {
            System.setProperty(CONFIG_DIR, configDirBefore);
        }
        // Must run after the property is restored; otherwise it would read the temporary folder
        // again.
        QualeToConfig.loadOrCreate();
        if (pushed) {
            pushSunCostsToPlantz();
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse path order deletes the files before their directory, because File.delete
            // only removes an empty directory.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    private static Identifier id(String plant) {
        return Identifier.fromNamespaceAndPath("qualeto", plant);
    }

    /** Runs QualeTo's own step of onInitialize that hands every cost to Plantz. */
    private static void pushSunCostsToPlantz() throws Exception {
        // The step is private to QualeTo, so it is reached by reflection. invoke with a null
        // target works because the method is static.
        Method push = QualeTo.class.getDeclaredMethod("registerPlantzSunCosts");
        push.setAccessible(true);
        push.invoke(null);
    }

    @Test
    void firstStartWritesDefaultsAndALaterStartReadsTheFileBack() throws Exception {
        // At boot every plant's configured cost went to Plantz (only this test pushes again, after here).
        for (String plant : SeedPacketTest.PLANTS) {
            assertEquals(QualeToConfig.sunCost(id(plant)), PazConfig.INSTANCE.getDefaultSunCost(id(plant)), plant);
        }

        Path file = dir.resolve("qualeto.json");
        // No file exists yet in the new folder, so this call writes the defaults.
        QualeToConfig.loadOrCreate();
        JsonObject written = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals(50, written.get("defaultSunCost").getAsInt());
        JsonObject costs = written.getAsJsonObject("sunCosts");
        // One entry for each plant in the tab list, 29 in all, each at the default 50.
        assertEquals(SeedPacketTest.PLANTS.size(), costs.size());
        for (String plant : SeedPacketTest.PLANTS) {
            assertEquals(50, costs.get("qualeto:" + plant).getAsInt(), plant);
        }
        assertTrue(written.get("allowWildTaming").getAsBoolean());
        assertTrue(written.get("allowZenSeedGeneration").getAsBoolean());
        assertEquals(1200, written.get("seedGrowTime").getAsInt());
        assertEquals(0.5, written.get("zenPotTimeMultiplier").getAsDouble());
        assertEquals(3, written.get("sunRequiredForSeed").getAsInt());

        // A later start reads the edited file; settings it leaves out keep their defaults.
        String edited = "{\"defaultSunCost\": 70, \"sunCosts\": {\"qualeto:squash\": 125}, \"seedGrowTime\": 600}";
        Files.writeString(file, edited);
        // Reading does not rewrite the file: the edited text is still there byte for byte
        // afterwards.
        QualeToConfig.loadOrCreate();
        pushed = true;
        pushSunCostsToPlantz();

        assertEquals(edited, Files.readString(file));
        // Squash has its own entry, 125. Zaptail has none and falls back to defaultSunCost 70, as
        // does an id from another namespace.
        assertEquals(125, QualeToConfig.sunCost(id("squash")));
        assertEquals(70, QualeToConfig.sunCost(id("zaptail")));
        assertEquals(70, QualeToConfig.sunCost(Identifier.fromNamespaceAndPath("plantz", "peashooter")));
        assertEquals(600, QualeToConfig.seedGrowTime());
        // These settings are absent from the edited file, so they keep their defaults: 0.5, true
        // and 3.
        assertEquals(0.5, QualeToConfig.zenPotTimeMultiplier());
        assertTrue(QualeToConfig.allowWildTaming());
        assertEquals(3, QualeToConfig.sunRequiredForSeed());
        assertEquals("Sun cost: 125", SeedPacketTest.tooltip(QualeToSeedPacketItem.stackFor("squash")).get(1).getString());
        assertEquals(125, PazConfig.INSTANCE.getDefaultSunCost(id("squash")));
        assertEquals(70, PazConfig.INSTANCE.getDefaultSunCost(id("zaptail")));
    }

    @Test
    void anEmptyFileGivesDefaultsAndABrokenOneStopsTheLoad() throws Exception {
        Path file = dir.resolve("qualeto.json");
        // An empty file gives the defaults, 50 and 1200, instead of an error.
        Files.writeString(file, "");
        QualeToConfig.loadOrCreate();
        assertEquals(50, QualeToConfig.sunCost(id("squash")));
        assertEquals(1200, QualeToConfig.seedGrowTime());

        // The JSON is unterminated and gives a string for an integer setting. The load fails with
        // an IllegalStateException whose message names the file.
        Files.writeString(file, "{\"seedGrowTime\": \"soon\"");
        IllegalStateException thrown = assertThrows(IllegalStateException.class, QualeToConfig::loadOrCreate);
        assertTrue(thrown.getMessage().contains(file.getFileName().toString()), thrown.getMessage());
    }
}
