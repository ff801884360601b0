/*
 * A secondary projectile spawned by CandyEntity.split, using the same self-driven flight loop but
 * with gravity 0.02, a 35-tick lifetime and 60% of the owner's ATTACK_DAMAGE (1.2 without a living
 * owner). It never splits, and it is removed on its first non-miss hit.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class CandyShardEntity extends Projectile {

    private static final int MAX_AGE_TICKS = 35;

    public CandyShardEntity(EntityType<? extends CandyShardEntity> entityType, Level level) {
        super(entityType, level);
    }

    public CandyShardEntity(Level level, Entity owner) {
        this(QualeTo.CANDY_SHARD, level);
        // The owner is whatever the splitting candy held, so it can be absent; damage then uses
        // the fallback.
        setOwner(owner);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && !QualeToLicense.isEnabled()) {
            discard();
            return;
        }

        // Velocity is captured before the hit check, and the move below uses it.
        Vec3 velocity = getDeltaMovement();
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        // Block hits also reach hitTarget, which removes the shard without dealing damage.
        if (hitResult.getType() != HitResult.Type.MISS) {
            hitTarget(hitResult);
        }

        setPos(getX() + velocity.x, getY() + velocity.y, getZ() + velocity.z);
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);
        if (!isNoGravity()) {
            // Gravity is applied after the move, so it shapes the next tick's step.
            setDeltaMovement(getDeltaMovement().add(0.0, -this.getGravity(), 0.0));
        }

        // Server-only expiry once past 35 ticks or outside loaded chunks.
        if (!level().isClientSide() && (tickCount > MAX_AGE_TICKS || !level().hasChunkAt(blockPosition()))) {
            discard();
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Shards can hit only hostile mobs that are not the owner and not tagged as plants.
        return super.canHitEntity(target)
                && target != this.getOwner()
                && !QualeToEntityTags.isPlant(target)
                && target instanceof Mob
                && target instanceof Enemy;
    }

    @Override
    protected double getDefaultGravity() {
        return 0.02;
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
            // For example, an owner with 5.0 attack damage makes each shard deal 3.0.
            float damage = owner instanceof LivingEntity livingOwner
                    ? (float) livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE) * 0.6F
                    : 1.2F;
            // This runs right before the damage call, in the same way as for the candy.
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            target.hurtServer(serverLevel, damageSources().thrown(this, owner), damage);
        }
        discard();
    }
}
