// Stand-in for Minecraft's VoxelShape: one box in block-local space, or nothing.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public boolean isEmpty() {
        return box == null;
    }

    // The box in block-local coordinates; an empty shape has none.
    public AABB bounds() {
        if (box == null) {
            throw new UnsupportedOperationException("No bounds for empty shape.");
        }
        return box;
    }
}
