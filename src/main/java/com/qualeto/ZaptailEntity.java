/*
 * A plant that, after a 20-tick warm-up, strikes the nearest valid mob with a chained magic zap
 * rather than a projectile. Each tick it resolves a cached or freshly searched target, counts down
 * a 28-tick cooldown and arms a 2-tick wind-up. It zaps when the wind-up ends and then syncs four
 * animation states. The zap hurts the first target and hops to up to two more nearby mobs, each
 * hit weaker than the one before.
 */
package com.qualeto;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class ZaptailEntity extends Plant {

    private static final int COOLDOWN_TIME = 28;
    private static final int STARTUP_DELAY = 20;
    private static final int ACTION_DELAY = 2;
    private static final int TARGET_SCAN_INTERVAL = 5;
    private static final int MAX_CHAIN_TARGETS = 3;
    private static final double CHAIN_RANGE = 3.0D;

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();
    private int attackCooldown;
    private int actionDelayTicks = -1;
    private LivingEntity cachedTarget;

    public ZaptailEntity(EntityType<? extends ZaptailEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void tick() {
        super.tick();

        // Only the server removes the entity when QualeToLicense.isEnabled() is false, skipping
        // the rest of the tick.
        if (!this.level().isClientSide() && !QualeToLicense.isEnabled()) {
            this.discard();
            return;
        }

        if (!this.isAlive()) {
            return;
        }

        if (this.tickCount <= STARTUP_DELAY) {
            this.setAggressive(false);
            this.updateAnimationState();
            return;
        }

        LivingEntity target = this.currentTarget();
        if (target == null) {
            this.setAggressive(false);
            this.attackCooldown = Math.max(0, this.attackCooldown - 1);
            this.actionDelayTicks = -1;
            this.updateAnimationState();
            return;
        }

        this.setAggressive(true);
        this.getLookControl().setLookAt(target, 30.0F, 30.0F);
        this.lookAt(target, 30.0F, 30.0F);

        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        if (this.actionDelayTicks > 0) {
            this.actionDelayTicks--;
        }
        // Firing before re-arming means a zap lands two ticks after its wind-up starts, then
        // repeats every 28 ticks while the target holds.
        if (this.actionDelayTicks == 0) {
            this.zap(target);
            this.actionDelayTicks = -1;
        }

        if (this.attackCooldown <= 0) {
            this.attackCooldown = COOLDOWN_TIME;
            this.actionDelayTicks = ACTION_DELAY;
            this.actionAnimationState.start(this.tickCount);
        }

        this.updateAnimationState();
    }

    private void zap(LivingEntity firstTarget) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Everyone already hit is recorded here so the chain never goes back to them.
        List<LivingEntity> struck = new ArrayList<>();
        LivingEntity current = firstTarget;
        float baseDamage = (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // The loop stops after three hits, when no further mob is found, or at a plant, which is
        // neither hit nor passed through.
        for (int i = 0; i < MAX_CHAIN_TARGETS && current != null && current != this; i++) {
            if (QualeToEntityTags.isPlant(current)) {
                break;
            }
            struck.add(current);
            // The immunity reset and the electrify effect are applied before hurtServer, whatever
            // that call returns.
            QualeToDamageBypass.resetPlantDamageImmunity(current);
            QualeToPlantzEffects.electrify(current, 60);
            // Damage falls by 0.35 per hop with a floor of 0.5. An attack damage of 2 gives 2,
            // 1.65 and 1.3.
            current.hurtServer(serverLevel, this.damageSources().magic(), Math.max(0.5F, baseDamage - i * 0.35F));
            current = this.nextChainTarget(serverLevel, current, struck);
        }
    }

    private LivingEntity nextChainTarget(ServerLevel serverLevel, LivingEntity current, List<LivingEntity> struck) {
        // Each hop searches 3 blocks around the last victim and picks the mob closest to that
        // victim. The plant's follow range does not apply here.
        AABB searchBox = current.getBoundingBox().inflate(CHAIN_RANGE);
        return serverLevel.getEntitiesOfClass(Mob.class, searchBox, mob -> this.canShoot(mob) && !struck.contains(mob)).stream()
            .min(Comparator.comparingDouble(current::distanceToSqr))
            .orElse(null);
    }

    private void updateAnimationState() {
        if (QualeToPlantCompat.isAsleep(this)) {
            this.initAnimationState.stop();
            this.idleAnimationState.stop();
            this.actionAnimationState.stop();
            this.sleepAnimationState.startIfStopped(this.tickCount);
            return;
        }

        if (this.tickCount <= STARTUP_DELAY) {
            this.initAnimationState.startIfStopped(this.tickCount);
            this.idleAnimationState.stop();
            this.actionAnimationState.stop();
            this.sleepAnimationState.stop();
            return;
        }

        this.initAnimationState.stop();
        this.idleAnimationState.startIfStopped(this.tickCount);
        // In continuous combat the cooldown is re-armed on the tick it hits zero, so the action
        // animation is only stopped here after the target is lost.
        if (this.attackCooldown <= 0 && this.actionDelayTicks == -1) {
            this.actionAnimationState.stop();
        }
        this.sleepAnimationState.stop();
    }

    private LivingEntity currentTarget() {
        double followRange = this.getAttributeValue(Attributes.FOLLOW_RANGE);
        if (this.cachedTarget instanceof Mob mob
            && this.canShoot(mob)
            && this.distanceToSqr(this.cachedTarget) <= followRange * followRange) {
            return this.cachedTarget;
        }

        this.cachedTarget = null;
        // Between searches on every fifth tick, a lost target reads as none, and tick then cancels
        // any pending zap.
        if (this.tickCount % TARGET_SCAN_INTERVAL != 0) {
            return null;
        }

        AABB searchBox = QualeToTargeting.peashooterSearchBox(this, followRange);
        this.cachedTarget = this.level().getEntitiesOfClass(Mob.class, searchBox, this::canShoot).stream()
            .min(Comparator.comparingDouble(this::distanceToSqr))
            .orElse(null);
        return this.cachedTarget;
    }

    private boolean canShoot(Mob mob) {
        return QualeToTargeting.canPeashooterTarget(this, mob);
    }

}
