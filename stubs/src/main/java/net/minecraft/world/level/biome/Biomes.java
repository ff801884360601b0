// Stand-in for Minecraft's Biomes: the vanilla biomes Qualeto's spawn tags name, and the deep dark (named by none), each registered in BuiltInRegistries.BIOME.
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Creates each biome key and puts an empty Biome under it. In the game, Biomes only creates keys,
 * and biomes are loaded from data with their own spawn lists; here every biome starts with no
 * spawns.
 */
public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> SUNFLOWER_PLAINS = register("sunflower_plains");
    public static final ResourceKey<Biome> SNOWY_PLAINS = register("snowy_plains");
    public static final ResourceKey<Biome> DESERT = register("desert");
    public static final ResourceKey<Biome> SWAMP = register("swamp");
    public static final ResourceKey<Biome> FOREST = register("forest");
    public static final ResourceKey<Biome> FLOWER_FOREST = register("flower_forest");
    public static final ResourceKey<Biome> BIRCH_FOREST = register("birch_forest");
    public static final ResourceKey<Biome> DARK_FOREST = register("dark_forest");
    public static final ResourceKey<Biome> TAIGA = register("taiga");
    public static final ResourceKey<Biome> SAVANNA = register("savanna");
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = register("windswept_hills");
    public static final ResourceKey<Biome> JUNGLE = register("jungle");
    public static final ResourceKey<Biome> BADLANDS = register("badlands");
    public static final ResourceKey<Biome> MEADOW = register("meadow");
    public static final ResourceKey<Biome> CHERRY_GROVE = register("cherry_grove");
    public static final ResourceKey<Biome> BEACH = register("beach");
    public static final ResourceKey<Biome> MUSHROOM_FIELDS = register("mushroom_fields");
    public static final ResourceKey<Biome> DEEP_DARK = register("deep_dark");

    private Biomes() {
    }

    private static ResourceKey<Biome> register(String name) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
        Registry.register(BuiltInRegistries.BIOME, key, new Biome());
        return key;
    }
}
