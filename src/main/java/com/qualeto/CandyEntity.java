/*
 * A SweetPeaEntity projectile that moves itself step by step under light gravity, damages the
 * first hostile mob it touches and then bursts into five CandyShardEntity projectiles. Each tick
 * checks for a hit along the current velocity, moves by that velocity, turns toward the motion,
 * applies gravity, and expires after 100 ticks or when it leaves loaded chunks. Its damage comes
 * from the owner's ATTACK_DAMAGE attribute.
 */
package com.qualeto;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class CandyEntity extends Projectile {

    private static final int MAX_AGE_TICKS = 100;

    public CandyEntity(EntityType<? extends CandyEntity> entityType, Level level) {
        super(entityType, level);
    }

    public CandyEntity(Level level, SweetPeaEntity owner) {
        this(QualeTo.CANDY, level);
        setOwner(owner);
        // Spawns at the owner's eye height, facing the same way as the owner.
        setPos(owner.getX(), owner.getY() + owner.getEyeHeight(), owner.getZ());
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && !QualeToLicense.isEnabled()) {
            discard();
            return;
        }

        // Velocity is read before the hit check, and the move below uses this value.
        Vec3 velocity = getDeltaMovement();
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        // Any non-miss result, including a block hit, ends the candy in hitTarget; only entity
        // hits deal damage and split.
        if (hitResult.getType() != HitResult.Type.MISS) {
            hitTarget(hitResult);
        }

        setPos(getX() + velocity.x, getY() + velocity.y, getZ() + velocity.z);
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);
        if (!isNoGravity()) {
            // Gravity of 0.03 is subtracted after the move, so it first affects the next tick's
            // step.
            setDeltaMovement(getDeltaMovement().add(0.0, -this.getGravity(), 0.0));
        }

        // Expiry runs only on the server: past 100 ticks, or when the current block position is
        // not in a loaded chunk.
        if (!level().isClientSide() && (tickCount > MAX_AGE_TICKS || !level().hasChunkAt(blockPosition()))) {
            discard();
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Only hostile mobs count: the target must be a Mob and an Enemy, not the owner, and not
        // tagged as a plant.
        return super.canHitEntity(target)
                && target != this.getOwner()
                && !QualeToEntityTags.isPlant(target)
                && target instanceof Mob
                && target instanceof Enemy;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    private void hitTarget(HitResult hitResult) {
        if (level().isClientSide()) return;
        if (hitResult instanceof EntityHitResult entityHitResult
                && level() instanceof ServerLevel serverLevel
                && entityHitResult.getEntity() instanceof LivingEntity target
                && !QualeToEntityTags.isPlant(target)) {
            Entity owner = getOwner();
            // With an owner that is not living or no longer present, the candy falls back to 2.0
            // damage.
            float damage = owner instanceof LivingEntity livingOwner
                    ? (float) livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE)
                    : 2.0F;
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            target.hurtServer(serverLevel, damageSources().thrown(this, owner), damage);
            // Shards appear only after an entity hit; a block hit removes the candy without
            // splitting.
            split();
        }
        discard();
    }

    // Bursts into five shards fanned out horizontally around the flight direction
    private void split() {
        if (!(level() instanceof ServerLevel serverLevel)) return;

        Vec3 motion = getDeltaMovement();
        Vec3 forward = new Vec3(motion.x, 0.0, motion.z);
        // Near-vertical motion has no usable horizontal heading, so +X is used as forward.
        if (forward.lengthSqr() <= 1.0E-6) {
            forward = new Vec3(1.0, 0.0, 0.0);
        }
        forward = forward.normalize();

        // Shards leave at 0.75 speed with no inaccuracy and a slight 0.08 upward component, fanned
        // 30° apart from −60° to +60°.
        for (double yaw : new double[] {-60.0, -30.0, 0.0, 30.0, 60.0}) {
            CandyShardEntity shard = new CandyShardEntity(serverLevel, getOwner());
            shard.setPos(getX(), getY(), getZ());
            Projectile.spawnProjectile(shard, serverLevel, ItemStack.EMPTY);
            Vec3 direction = rotateY(forward, yaw);
            shard.shoot(direction.x, 0.08, direction.z, 0.75F, 0.0F);
        }
    }

    /**
     * Rotation about the Y axis that keeps the result horizontal and unit length; rotating (1, 0,
     * 0) by 90° gives (0, 0, 1).
     */
    private static Vec3 rotateY(Vec3 vec, double degrees) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new Vec3(vec.x * cos - vec.z * sin, 0.0, vec.x * sin + vec.z * cos).normalize();
    }
}
