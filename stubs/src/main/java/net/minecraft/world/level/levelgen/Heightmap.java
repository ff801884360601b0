// Stand-in for Minecraft's Heightmap: which blocks count when finding a column's surface.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        MOTION_BLOCKING_NO_LEAVES(state -> state.blocksMotion() && !(state.getBlock() instanceof LeavesBlock));

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        /** Whether a block of this state is counted as the surface. */
        public Predicate<BlockState> isOpaque() {
            return isOpaque;
        }
    }
}
