/*
 * MagicShroomEntity's projectile: it travels in a straight line without gravity, lasts 50 ticks
 * and deals the owner's ATTACK_DAMAGE to the first hostile mob it hits. Each entity hit also rolls
 * for one of three extra effects.
 */
package com.qualeto;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public final class CardEntity extends Projectile {

    /**
     * Lifetime in ticks; the server removes the card once tickCount passes this.
     */
    private static final int MAX_AGE_TICKS = 50;

    public CardEntity(EntityType<? extends CardEntity> entityType, Level level) {
        super(entityType, level);
        // No gravity is set here, getDefaultGravity returns 0, and tick never adds gravity, so
        // flight stays straight.
        setNoGravity(true);
    }

    public CardEntity(Level level, MagicShroomEntity owner) {
        this(QualeTo.CARD, level);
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

        // The step uses velocity read before the hit check.
        Vec3 velocity = getDeltaMovement();
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        // A block hit also ends the card through hitTarget, without damage or an effect roll.
        if (hitResult.getType() != HitResult.Type.MISS) {
            hitTarget(hitResult);
        }

        setPos(getX() + velocity.x, getY() + velocity.y, getZ() + velocity.z);
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);

        // Server-only removal past 50 ticks or outside loaded chunks.
        if (!level().isClientSide() && (tickCount > MAX_AGE_TICKS || !level().hasChunkAt(blockPosition()))) {
            discard();
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Only Mob and Enemy targets that are neither the owner nor tagged as plants can be hit.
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
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    private void hitTarget(HitResult hitResult) {
        if (level().isClientSide()) return;
        if (hitResult instanceof EntityHitResult entityHitResult
                && level() instanceof ServerLevel serverLevel
                && entityHitResult.getEntity() instanceof LivingEntity target
                && !QualeToEntityTags.isPlant(target)) {
            Entity owner = getOwner();
            // Falls back to 2.0 damage when the owner is missing or not living.
            float damage = owner instanceof LivingEntity livingOwner
                    ? (float) livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE)
                    : 2.0F;
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            target.hurtServer(serverLevel, damageSources().thrown(this, owner), damage);
            // The roll happens only after an entity hit, after the main damage has been dealt.
            rollExtraEffect(serverLevel, target);
        }
        discard();
    }

    private void rollExtraEffect(ServerLevel level, LivingEntity target) {
        // roll is 0–99: 0–4 sets the target on fire for 4 s, 5–9 applies 80 ticks of Slowness at
        // amplifier 255 plus freeze visuals, 10–14 deals 2.0 extra lightning damage, and 15–99
        // does nothing, giving 5% for each effect.
        int roll = this.random.nextInt(100);
        if (roll < 5) {
            target.igniteForSeconds(4.0F);
        } else if (roll < 10) {
            target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 255, false, true));
            QualeToFreezeVisuals.freeze(target, 80);
        } else if (roll < 15) {
            // Called again before this second hurtServer, as before the first.
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            target.hurtServer(level, damageSources().lightningBolt(), 2.0F);
        }
    }
}
