// Stand-in for Minecraft's SpawnPlacementTypes: on the ground, or anywhere.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;

public interface SpawnPlacementTypes {
    SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;

    // A block with a collision box below, and no collision box at the position or the one above.
    SpawnPlacementType ON_GROUND = (level, pos, type) -> {
        BlockPos below = pos.below();
        BlockPos above = pos.above();
        return !level.getBlockState(below).getCollisionShape(level, below).isEmpty()
                && level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                && level.getBlockState(above).getCollisionShape(level, above).isEmpty();
    };
}
