// Stand-in for Minecraft's ProjectileUtil: what a projectile's motion this tick runs into, and facing along the motion.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /**
     * The first thing on the segment from the projectile's position along its motion: the
     * nearest entity passing the filter (boxes grown by a margin up to 0.3) before any block,
     * else the first block with a collision box, else a miss at the segment's end.
     */
    public static HitResult getHitResultOnMoveVector(Entity projectile, Predicate<Entity> filter) {
        Vec3 movement = projectile.getDeltaMovement();
        Level level = projectile.level();
        Vec3 from = projectile.position();
        Vec3 to = from.add(movement);
        HitResult hit = clipBlocks(level, from, to);
        if (hit.getType() != HitResult.Type.MISS) {
            to = hit.getLocation();
        }
        float margin = Math.max(0.0F, Math.min(0.3F, (projectile.tickCount - 2) / 20.0F));
        AABB area = projectile.getBoundingBox().expandTowards(movement).inflate(1.0);
        EntityHitResult entityHit = getEntityHitResult(level, projectile, from, to, area, filter, margin);
        return entityHit != null ? entityHit : hit;
    }

    /** The entity passing the filter whose grown box the segment enters first, or null. */
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to,
            AABB area, Predicate<Entity> filter, float margin) {
        double nearest = Double.MAX_VALUE;
        EntityHitResult result = null;
        for (Entity entity : level.getEntities(projectile, area, filter)) {
            Optional<Vec3> point = entity.getBoundingBox().inflate(margin).clip(from, to);
            if (point.isPresent() && from.distanceToSqr(point.get()) < nearest) {
                nearest = from.distanceToSqr(point.get());
                result = new EntityHitResult(entity, point.get());
            }
        }
        return result;
    }

    private static HitResult clipBlocks(Level level, Vec3 from, Vec3 to) {
        AABB span = new AABB(from, to);
        double nearest = Double.MAX_VALUE;
        BlockHitResult result = null;
        for (int x = (int) Math.floor(span.minX); x <= (int) Math.floor(span.maxX); x++) {
            for (int y = (int) Math.floor(span.minY); y <= (int) Math.floor(span.maxY); y++) {
                for (int z = (int) Math.floor(span.minZ); z <= (int) Math.floor(span.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
                    if (shape.isEmpty()) {
                        continue;
                    }
                    AABB box = shape.bounds().move(x, y, z);
                    Optional<Vec3> point = box.clip(from, to);
                    if (point.isPresent() && from.distanceToSqr(point.get()) < nearest) {
                        nearest = from.distanceToSqr(point.get());
                        result = new BlockHitResult(point.get(), faceAt(box, point.get()), pos, box.contains(from));
                    }
                }
            }
        }
        return result != null ? result
                : BlockHitResult.miss(to, Direction.UP, BlockPos.containing(to.x, to.y, to.z));
    }

    /** The face of the box the point lies on. */
    private static Direction faceAt(AABB box, Vec3 point) {
        double eps = 1.0E-7;
        if (Math.abs(point.y - box.maxY) < eps) {
            return Direction.UP;
        }
        if (Math.abs(point.y - box.minY) < eps) {
            return Direction.DOWN;
        }
        if (Math.abs(point.x - box.minX) < eps) {
            return Direction.WEST;
        }
        if (Math.abs(point.x - box.maxX) < eps) {
            return Direction.EAST;
        }
        if (Math.abs(point.z - box.minZ) < eps) {
            return Direction.NORTH;
        }
        return Direction.SOUTH;
    }

    /** Turns the entity toward its motion, moving the given fraction of the way from last tick's facing. */
    public static void rotateTowardsMovement(Entity entity, float fraction) {
        Vec3 movement = entity.getDeltaMovement();
        if (movement.lengthSqr() == 0.0) {
            return;
        }
        float yRot = (float) Math.toDegrees(Math.atan2(movement.z, movement.x)) + 90.0F;
        float xRot = (float) Math.toDegrees(Math.atan2(movement.horizontalDistance(), movement.y)) - 90.0F;
        while (xRot - entity.xRotO < -180.0F) {
            entity.xRotO -= 360.0F;
        }
        while (xRot - entity.xRotO >= 180.0F) {
            entity.xRotO += 360.0F;
        }
        while (yRot - entity.yRotO < -180.0F) {
            entity.yRotO -= 360.0F;
        }
        while (yRot - entity.yRotO >= 180.0F) {
            entity.yRotO += 360.0F;
        }
        entity.setXRot(entity.xRotO + (xRot - entity.xRotO) * fraction);
        entity.setYRot(entity.yRotO + (yRot - entity.yRotO) * fraction);
    }
}
