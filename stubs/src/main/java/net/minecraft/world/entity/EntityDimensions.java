// Stand-in for Minecraft's EntityDimensions: an entity type's width, height and eye height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public record EntityDimensions(float width, float height, float eyeHeight) {
    // The eye sits at 85% of the height unless a type says otherwise.
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85F);
    }

    public EntityDimensions withEyeHeight(float eyeHeight) {
        return new EntityDimensions(width, height, eyeHeight);
    }

    /** The box centred on x/z, standing on y. */
    public AABB makeBoundingBox(double x, double y, double z) {
        double half = width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + height, z + half);
    }

    public AABB makeBoundingBox(Vec3 pos) {
        return makeBoundingBox(pos.x, pos.y, pos.z);
    }
}
