// Stand-in for Minecraft's SpawnPlacements: each type's natural-spawn placement, heightmap and rule.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnPlacements {
    private static final Map<EntityType<?>, Data> DATA_BY_TYPE = new HashMap<>();

    private SpawnPlacements() {
    }

    // Reached from mods through a mixin invoker. A type gets one placement only.
    private static <T extends Mob> void register(EntityType<T> type, SpawnPlacementType placement,
            Heightmap.Types heightmap, SpawnPredicate<T> predicate) {
        if (DATA_BY_TYPE.putIfAbsent(type, new Data(heightmap, placement, predicate)) != null) {
            throw new IllegalStateException("Duplicate spawn placement for " + type);
        }
    }

    /** A type without a registered placement may be placed anywhere. */
    public static SpawnPlacementType getPlacementType(EntityType<?> type) {
        Data data = DATA_BY_TYPE.get(type);
        return data == null ? SpawnPlacementTypes.NO_RESTRICTIONS : data.placement();
    }

    public static Heightmap.Types getHeightmapType(EntityType<?> type) {
        Data data = DATA_BY_TYPE.get(type);
        return data == null ? Heightmap.Types.MOTION_BLOCKING_NO_LEAVES : data.heightmap();
    }

    /** The placement must suit the position and the type's rule must agree; a type without one always may. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level,
            EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        Data data = DATA_BY_TYPE.get(type);
        return data == null || (data.placement().isSpawnPositionOk(level, pos, type)
                && ((SpawnPredicate<T>) data.predicate()).test(type, level, reason, pos, random));
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random);
    }

    private record Data(Heightmap.Types heightmap, SpawnPlacementType placement, SpawnPredicate<?> predicate) {
    }
}
