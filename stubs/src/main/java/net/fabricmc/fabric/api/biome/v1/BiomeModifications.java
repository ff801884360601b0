// Stand-in for Fabric API's BiomeModifications: adds natural-spawn entries to the biomes a selector picks.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class BiomeModifications {
    private BiomeModifications() {
    }

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, MobCategory category,
                                EntityType<?> type, int weight, int minGroupSize, int maxGroupSize) {
        // Applies the spawn at once, unlike Fabric API, which holds modifications until a server
        // loads its biomes.
        for (Biome biome : BuiltInRegistries.BIOME) {
            Holder<Biome> holder = BuiltInRegistries.BIOME.wrapAsHolder(biome);
            if (selector.test(holder::is)) {
                biome.getMobSettings().addSpawn(category, weight,
                        new MobSpawnSettings.SpawnerData(type, minGroupSize, maxGroupSize));
            }
        }
    }
}
