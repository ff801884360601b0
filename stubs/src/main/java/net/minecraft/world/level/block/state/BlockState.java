// Stand-in for Minecraft's BlockState: a block's one state (no block properties here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(block).is(tag);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    /** Whether entities collide with this block (a full cube here, or nothing). */
    public boolean blocksMotion() {
        return block.hasCollision();
    }

    /**
     * Level and pos are ignored, and any block with collision gets a full cube, whereas the game
     * returns each block's own shape, such as a slab's half.
     */
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.hasCollision() ? Shapes.block() : Shapes.empty();
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}";
    }
}
