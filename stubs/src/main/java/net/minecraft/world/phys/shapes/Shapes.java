// Stand-in for Minecraft's Shapes: the empty shape and the full block.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(null);
    private static final VoxelShape BLOCK = new VoxelShape(new AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0));

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }
}
