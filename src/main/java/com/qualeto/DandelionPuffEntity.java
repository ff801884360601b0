/*
 * Gravity-free projectile fired by DandelionEntity that drifts toward nearby enemy mobs and bursts
 * into area damage when it hits something or reaches 100 ticks of age. On the server, each tick
 * first bends the velocity toward a cached homing target. It then checks the move vector for a
 * block or entity hit, using canHitEntity as the filter, and otherwise moves itself by that
 * velocity. explode damages every allowed mob within 2.5 blocks using the owner's attack damage,
 * shows one explosion particle and removes the puff.
 */
package com.qualeto;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class DandelionPuffEntity extends Projectile {
    private static final int MAX_AGE_TICKS = 100;
    private static final double HOMING_RANGE = 5.0;
    private static final double HOMING_STRENGTH = 0.08;
    private static final double EXPLOSION_RADIUS = 2.5;
    private static final float DEFAULT_DAMAGE = 4.0F;
    private static final int HOMING_SCAN_INTERVAL = 5;

    /**
     * Current homing target. It is reused while valid and within HOMING_RANGE, and refreshed only
     * every HOMING_SCAN_INTERVAL ticks.
     */
    private LivingEntity cachedTarget;

    public DandelionPuffEntity(EntityType<? extends DandelionPuffEntity> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    /**
     * Places the puff at the owner's eye height and copies the owner's facing; the caller sets the
     * velocity and adds the puff to the level.
     */
    public DandelionPuffEntity(Level level, DandelionEntity owner) {
        this(QualeTo.DANDELION_PUFF, level);
        this.setOwner(owner);
        this.setPos(owner.getX(), owner.getY() + owner.getEyeHeight(), owner.getZ());
        this.setYRot(owner.getYRot());
        this.setXRot(owner.getXRot());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    protected boolean canHitEntity(Entity target) {
        // Hits, homing and explosion damage all use this filter, so only hostile mobs that are
        // neither the owner nor a plant are affected.
        return super.canHitEntity(target)
                && target != this.getOwner()
                && !QualeToEntityTags.isPlant(target)
                && target instanceof Mob
                && target instanceof Enemy;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.0;
    }

    @Override
    public void tick() {
        super.tick();

        if (!this.level().isClientSide() && !QualeToLicense.isEnabled()) {
            this.discard();
            return;
        }

        // Expiry is handled on the server by exploding, so a puff that never hits still deals its
        // area damage.
        if (!this.level().isClientSide() && this.tickCount >= MAX_AGE_TICKS) {
            this.explode();
            return;
        }

        // Homing runs before the hit test and the move, so both use the adjusted velocity.
        this.curveTowardNearbyTarget();

        Vec3 velocity = this.getDeltaMovement();
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        // Any non-miss result, whether a block or an entity, triggers the explosion. On the
        // client, explode only removes the local copy.
        if (hitResult.getType() != HitResult.Type.MISS) {
            this.hitTarget(hitResult);
            return;
        }

        this.setPos(this.getX() + velocity.x, this.getY() + velocity.y, this.getZ() + velocity.z);
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);
        // A puff that has moved into an unloaded chunk is removed without exploding.
        if (!this.level().isClientSide() && !this.level().hasChunkAt(this.blockPosition())) {
            this.discard();
        }
    }

    private void curveTowardNearbyTarget() {
        if (this.level().isClientSide()) {
            return;
        }

        LivingEntity target = this.currentHomingTarget();
        if (target == null) {
            return;
        }

        Vec3 velocity = this.getDeltaMovement();
        // Speed never drops below 0.08. Example: velocity (0.22, 0, 0) with a target straight
        // above gives a desired velocity of (0, 0.22, 0), and the blend below yields (0.2024,
        // 0.0176, 0), a turn of a few degrees per tick.
        double speed = Math.max(HOMING_STRENGTH, velocity.length());
        Vec3 desiredVelocity = target.getBoundingBox()
                .getCenter()
                .subtract(this.position())
                .normalize()
                .scale(speed);

        // 92% of the old velocity is kept and 8% of the desired one is added, so the path curves
        // gradually instead of snapping toward the target.
        this.setDeltaMovement(velocity.scale(1.0D - HOMING_STRENGTH)
                .add(desiredVelocity.scale(HOMING_STRENGTH)));
    }

    private LivingEntity currentHomingTarget() {
        if (this.cachedTarget != null && this.canHitEntity(this.cachedTarget)
                && this.distanceToSqr(this.cachedTarget) <= HOMING_RANGE * HOMING_RANGE) {
            return this.cachedTarget;
        }

        this.cachedTarget = null;
        // On ticks not divisible by 5, a puff that has lost its target flies straight until the
        // next scan.
        if (this.tickCount % HOMING_SCAN_INTERVAL != 0) {
            return null;
        }

        this.cachedTarget = this.level()
                .getEntitiesOfClass(Mob.class, this.getBoundingBox().inflate(HOMING_RANGE), this::canHitEntity)
                .stream()
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .orElse(null);
        return this.cachedTarget;
    }

    private void hitTarget(HitResult hitResult) {
        this.explode();
    }

    private void explode() {
        // Only the server deals damage; elsewhere the puff is just discarded.
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            this.discard();
            return;
        }

        Entity owner = this.getOwner();
        AABB area = this.getBoundingBox().inflate(EXPLOSION_RADIUS);
        List<Mob> targets = serverLevel.getEntitiesOfClass(Mob.class, area, this::canHitEntity);
        for (Mob target : targets) {
            // Damage follows the owner's ATTACK_DAMAGE attribute when the owner is a living
            // entity, and falls back to 4 otherwise.
            float damage = owner instanceof LivingEntity livingOwner
                    ? (float) livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE)
                    : DEFAULT_DAMAGE;
            // The plant damage immunity is reset before each hit, so the explosion is not blocked
            // by recent plant damage to the same mob.
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            target.hurtServer(serverLevel, this.damageSources().explosion(this, owner), damage);
        }

        serverLevel.sendParticles(ParticleTypes.EXPLOSION, this.getX(), this.getY(), this.getZ(), 1, 0, 0, 0, 0);
        this.discard();
    }
}
