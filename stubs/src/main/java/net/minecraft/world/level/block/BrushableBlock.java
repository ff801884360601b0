// Stand-in for Minecraft's BrushableBlock: suspicious sand and the like, holding a BrushableBlockEntity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BrushableBlock extends Block {
    private final Block turnsInto;

    public BrushableBlock(Block turnsInto, BlockBehaviour.Properties properties) {
        super(properties);
        this.turnsInto = turnsInto;
    }

    /** The block left behind once brushing is done. */
    public Block getTurnsInto() {
        return turnsInto;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BrushableBlockEntity(pos, state);
    }
}
