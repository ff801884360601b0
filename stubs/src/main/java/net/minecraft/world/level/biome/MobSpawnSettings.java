// Stand-in for Minecraft's MobSpawnSettings: a biome's weighted spawn lists per mob category.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.random.Weighted;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    private final Map<MobCategory, List<Weighted<SpawnerData>>> spawners = new EnumMap<>(MobCategory.class);

    /**
     * Changes the settings in place. In the game, spawns are added only through a builder before
     * the biome exists.
     */
    public void addSpawn(MobCategory category, int weight, SpawnerData data) {
        spawners.computeIfAbsent(category, c -> new ArrayList<>()).add(new Weighted<>(data, weight));
    }

    public List<Weighted<SpawnerData>> getMobs(MobCategory category) {
        return Collections.unmodifiableList(spawners.getOrDefault(category, List.of()));
    }

    public record SpawnerData(EntityType<?> type, int minCount, int maxCount) {
    }
}
