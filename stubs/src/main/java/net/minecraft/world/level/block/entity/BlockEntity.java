// Stand-in for Minecraft's BlockEntity: extra state kept at one block position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos worldPosition;
    protected final BlockState blockState;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos;
        this.blockState = state;
    }

    /** Marks the data as changed; nothing is saved to disk in this stand-in. */
    public void setChanged() {
    }
}
