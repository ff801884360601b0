package com.qualeto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

/**
 * Settings read from config/qualeto.json. The file is written with the defaults on the first start;
 * keys missing from it keep their defaults.
 */
public final class QualeToConfig {
    private static final String FILE_NAME = "qualeto.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static volatile Values values = new Values();

    private QualeToConfig() {
    }

    public static void loadOrCreate() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME).toAbsolutePath();
        try {
            if (Files.exists(file)) {
                Values read = GSON.fromJson(Files.readString(file), Values.class);
                values = read == null ? new Values() : read;
            } else {
                Values defaults = new Values();
                // The written file lists every plant of this mod at the default cost. The plant
                // names double as the config id paths, as in QualeToSeedPacketItem.typeForPlant.
                for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
                    String plant = QualeToSeedPacketItem.plantForType(type);
                    if (plant != null) {
                        defaults.sunCosts.put(QualeTo.MOD_ID + ":" + plant, defaults.defaultSunCost);
                    }
                }
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(defaults));
                values = defaults;
            }
        } catch (IOException | JsonParseException e) {
            throw new IllegalStateException("Could not load the Qualeto config " + file, e);
        }
    }

    /**
     * Ids the file does not list, in any namespace, cost defaultSunCost.
     */
    public static int sunCost(Identifier id) {
        Values current = values;
        Integer cost = id == null || current.sunCosts == null ? null : current.sunCosts.get(id.toString());
        return cost == null ? current.defaultSunCost : cost;
    }

    public static boolean allowWildTaming() {
        return values.allowWildTaming;
    }

    public static boolean allowZenSeedGeneration() {
        return values.allowZenSeedGeneration;
    }

    public static int seedGrowTime() {
        return values.seedGrowTime;
    }

    public static double zenPotTimeMultiplier() {
        return values.zenPotTimeMultiplier;
    }

    public static int sunRequiredForSeed() {
        return values.sunRequiredForSeed;
    }

    /**
     * Gson writes the fields in this order and fills them from the file; the initializers are the
     * defaults.
     */
    private static final class Values {
        private int defaultSunCost = 50;
        private Map<String, Integer> sunCosts = new LinkedHashMap<>();
        private boolean allowWildTaming = true;
        private boolean allowZenSeedGeneration = true;
        private int seedGrowTime = 1200;
        private double zenPotTimeMultiplier = 0.5D;
        private int sunRequiredForSeed = 3;
    }
}
