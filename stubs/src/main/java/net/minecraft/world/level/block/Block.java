// Stand-in for Minecraft's Block: a block kind with its default state.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    /** The block entity this block keeps at its position; null for a plain block. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return null;
    }
}
