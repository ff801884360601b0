/*
 * Plant that, once older than 20 ticks, fires a homing puff every 70 ticks at the nearest mob that
 * QualeToTargeting accepts. tick() gets a target from currentTarget, which reuses a cached mob and
 * calls findTarget only every fifth tick. It then faces the target and counts down the attack
 * cooldown. When the cooldown reaches zero, startAttack arms a 6-tick delay and the action
 * animation, and shootPuff fires when that delay hits zero. updateAnimationState keeps the four
 * animation states in line with sleep, the startup window and these counters.
 */
package com.qualeto;

import java.util.Comparator;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DandelionEntity extends Plant {
    private static final int COOLDOWN_TIME = 70;
    private static final int STARTUP_DELAY = 20;
    private static final int ACTION_DELAY = 6;
    private static final int TARGET_SCAN_INTERVAL = 5;
    private static final double PROJECTILE_SPEED = 0.22;

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();

    private int attackCooldown;
    /**
     * -1 means no shot is pending; otherwise it holds the ticks left until shootPuff runs.
     */
    private int actionDelayTicks = -1;
    private LivingEntity cachedTarget;

    public DandelionEntity(EntityType<? extends DandelionEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void tick() {
        super.tick();
        // On the server, the plant discards itself as soon as QualeToLicense.isEnabled() returns
        // false.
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
            // Losing the target cancels a pending shot, but the cooldown still drains, so a new
            // target can be attacked without a full wait.
            this.attackCooldown = Math.max(0, this.attackCooldown - 1);
            this.actionDelayTicks = -1;
            this.updateAnimationState();
            return;
        }

        this.setAggressive(true);
        this.getLookControl().setLookAt(target, 30.0F, 30.0F);
        this.lookAt(target, 30.0F, 30.0F);

        // Timeline: startAttack at T0 sets cooldown 70 and delay 6. The delay reaches 0 at T6 and
        // the puff fires. The cooldown reaches 0 at T70 and the cycle repeats.
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        if (this.actionDelayTicks > 0) {
            this.actionDelayTicks--;
        }
        // The shot is checked before startAttack so that a freshly armed delay of 6 is not
        // decremented on the tick it is set.
        if (this.actionDelayTicks == 0) {
            this.shootPuff(target);
            this.actionDelayTicks = -1;
        }
        if (this.attackCooldown <= 0) {
            this.startAttack();
        }

        this.updateAnimationState();
    }

    private void startAttack() {
        this.attackCooldown = COOLDOWN_TIME;
        this.actionDelayTicks = ACTION_DELAY;
        this.actionAnimationState.start(this.tickCount);
    }

    private void shootPuff(LivingEntity target) {
        if (this.level().isClientSide()) return;
        // The vertical component is zeroed, so the puff starts level at eye height and relies on
        // its own homing to climb or dip toward the target.
        Vec3 horizontalOffset = target.position().subtract(this.position())
                .multiply(1.0D, 0.0D, 1.0D);
        // A target directly above or below gives a zero horizontal heading, which cannot be
        // normalised, so no puff is fired.
        if (horizontalOffset.lengthSqr() <= 1.0E-6D) return;

        DandelionPuffEntity puff = new DandelionPuffEntity(this.level(), this);
        puff.setDeltaMovement(horizontalOffset.normalize().scale(PROJECTILE_SPEED));
        this.level().addFreshEntity(puff);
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
        // The action animation is stopped only after the cooldown has fully run out and no shot is
        // pending.
        if (this.attackCooldown <= 0 && this.actionDelayTicks == -1) {
            this.actionAnimationState.stop();
        }
        this.sleepAnimationState.stop();
    }

    /**
     * Chooses, among mobs in the search box that pass canShoot, the one with the smallest squared
     * distance, or null if there are none.
     */
    private LivingEntity findTarget() {
        double range = this.getAttributeValue(Attributes.FOLLOW_RANGE);
        AABB searchBox = QualeToTargeting.peashooterSearchBox(this, range);
        return this.level()
                .getEntitiesOfClass(Mob.class, searchBox, this::canShoot)
                .stream()
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .orElse(null);
    }

    private LivingEntity currentTarget() {
        double range = this.getAttributeValue(Attributes.FOLLOW_RANGE);
        // The cached mob stays the target while it passes canShoot and is within FOLLOW_RANGE;
        // range² avoids a square root.
        if (this.cachedTarget instanceof Mob mob && canShoot(mob)
                && this.distanceToSqr(this.cachedTarget) <= range * range) {
            return this.cachedTarget;
        }

        this.cachedTarget = null;
        // Scanning only on ticks divisible by 5 limits entity searches; in between, a lost target
        // yields null.
        if (this.tickCount % TARGET_SCAN_INTERVAL != 0) return null;

        this.cachedTarget = this.findTarget();
        return this.cachedTarget;
    }

    private boolean canShoot(Mob mob) {
        return QualeToTargeting.canPeashooterTarget(this, mob);
    }
}
