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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Shot of a plant that falls under its own gravity and damages the hostile mob it hits: Cattail's
 * prickle and Primal Peashooter's rocky pea.
 */
abstract class GravityProjectileEntity extends Projectile {
    private static final int MAX_AGE_TICKS = 100;

    protected GravityProjectileEntity(EntityType<? extends GravityProjectileEntity> entityType, Level level) {
        super(entityType, level);
    }

    protected GravityProjectileEntity(EntityType<? extends GravityProjectileEntity> entityType, Level level, LivingEntity owner) {
        this(entityType, level);
        setOwner(owner);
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

        // The hit test uses this tick's motion; gravity added after the move bends the next tick.
        Vec3 velocity = getDeltaMovement();
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            hitTarget(hitResult);
        }

        setPos(getX() + velocity.x, getY() + velocity.y, getZ() + velocity.z);
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);
        if (!isNoGravity()) {
            setDeltaMovement(getDeltaMovement().add(0.0, -getGravity(), 0.0));
        }

        // Server-side removal after MAX_AGE_TICKS, or once the shot enters an unloaded chunk.
        if (!level().isClientSide() && (tickCount > MAX_AGE_TICKS || !level().hasChunkAt(blockPosition()))) {
            discard();
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return super.canHitEntity(target)
                && target != getOwner()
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
            // The owner's attack damage, or 2.0 without a living owner.
            float damage = owner instanceof LivingEntity livingOwner
                    ? (float) livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE)
                    : 2.0F;
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            target.hurtServer(serverLevel, damageSources().thrown(this, owner), damage);
        }
        // Any non-miss hit removes the shot, block hits included.
        discard();
    }
}
