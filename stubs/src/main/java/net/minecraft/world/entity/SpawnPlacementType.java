// Stand-in for Minecraft's SpawnPlacementType: whether a position suits a type's natural spawn.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

public interface SpawnPlacementType {
    boolean isSpawnPositionOk(LevelAccessor level, BlockPos pos, EntityType<?> type);
}
