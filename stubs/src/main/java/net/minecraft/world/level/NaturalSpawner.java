// Stand-in for Minecraft's NaturalSpawner: one natural spawn attempt in a column.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.biome.MobSpawnSettings;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    /**
     * Picks an entry of the biome's list for the category by weight, finds the column's surface on
     * the type's heightmap, asks the type's placement rule and adds the mob there. Returns the
     * spawned mob, or null when the list is empty, the rule refuses or the type makes no mob.
     */
    public static Mob spawnOnce(ServerLevel level, MobCategory category, int x, int z) {
        List<Weighted<MobSpawnSettings.SpawnerData>> entries = level.getBiome(new BlockPos(x, 0, z)).value().getMobSettings().getMobs(category);
        MobSpawnSettings.SpawnerData data = pick(entries, level.getRandom());
        if (data == null) {
            return null;
        }
        EntityType<?> type = data.type();
        BlockPos pos = new BlockPos(x, level.getHeight(SpawnPlacements.getHeightmapType(type), x, z), z);
        if (!SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, level.getRandom())) {
            return null;
        }
        Entity entity = type.create(level, EntitySpawnReason.NATURAL);
        if (!(entity instanceof Mob mob)) {
            if (entity != null) {
                entity.discard();
            }
            return null;
        }
        mob.setPos(x + 0.5D, pos.getY(), z + 0.5D);
        return level.addFreshEntity(mob) ? mob : null;
    }

    private static <T> T pick(List<Weighted<T>> entries, RandomSource random) {
        int total = 0;
        for (Weighted<T> entry : entries) {
            total += entry.weight();
        }
        if (total <= 0) {
            return null;
        }
        int roll = random.nextInt(total);
        for (Weighted<T> entry : entries) {
            roll -= entry.weight();
            if (roll < 0) {
                return entry.value();
            }
        }
        return null;
    }
}
