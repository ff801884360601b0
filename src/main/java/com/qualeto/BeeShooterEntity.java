/*
 * A plant entity that waits out a startup period, then targets the nearest shootable mob, turns to
 * face it and fires a BeeNeedleEntity on a fixed cooldown. Every tick, tick() runs the
 * QualeToLicense gate, the needle's static poison tick and target resolution, then counts down the
 * timers, fires when a pending shot is due and refreshes the animations. currentTarget keeps a
 * cached target between ticks and runs the full search only on scan ticks. shootTarget aims the
 * needle using the low-arc angle from calculateLowArcAngle. updateAnimationState switches four
 * animation states based on sleep, startup and the attack timers.
 */
package com.qualeto;

import java.util.Comparator;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BeeShooterEntity extends Plant {

    /**
     * Tick counts: an attack cycle lasts 20 ticks, targeting waits until tickCount passes 20, the
     * needle spawns 2 ticks after the attack animation starts, and target rescans happen only when
     * tickCount is a multiple of 5.
     */
    private static final int COOLDOWN_TIME = 20;
    private static final int STARTUP_DELAY = 20;
    private static final int ACTION_DELAY = 2;
    private static final int TARGET_SCAN_INTERVAL = 5;
    /**
     * The same speed goes to the arc solver and to shoot, so the computed angle matches the real
     * launch speed.
     */
    private static final double PROJECTILE_VELOCITY = 0.9;
    private static final float PROJECTILE_INACCURACY = 0.8F;

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();

    private int attackCooldown;
    /**
     * -1 means no shot is pending; a positive value counts down, and reaching 0 fires the needle
     * in tick, which then resets the value to -1.
     */
    private int actionDelayTicks = -1;
    private LivingEntity cachedTarget;

    public BeeShooterEntity(EntityType<? extends BeeShooterEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void tick() {
        super.tick();
        // On the server, when QualeToLicense.isEnabled() is false the plant is removed before any
        // other logic runs.
        if (!level().isClientSide() && !QualeToLicense.isEnabled()) {
            discard();
            return;
        }
        if (!isAlive()) return;

        if (level() instanceof ServerLevel serverLevel) BeeNeedleEntity.tickPoison(serverLevel);

        // For the first 20 ticks the plant neither targets nor drains its cooldown; only the init
        // animation plays.
        if (tickCount <= STARTUP_DELAY) {
            setAggressive(false);
            updateAnimationState();
            return;
        }

        LivingEntity target = currentTarget();
        // With no target the cooldown still drains but any pending shot is cancelled, so a started
        // attack never fires later at nothing.
        if (target == null) {
            setAggressive(false);
            attackCooldown = Math.max(0, attackCooldown - 1);
            actionDelayTicks = -1;
            updateAnimationState();
            return;
        }

        setAggressive(true);
        getLookControl().setLookAt(target, 30.0F, 30.0F);
        lookAt(target, 30.0F, 30.0F);

        // Timers drop before the checks. After startAttack sets the delay to 2, the next tick
        // leaves 1 and the tick after leaves 0 and fires. A cooldown of 20 reaches 0 twenty ticks
        // later and falls through to a new startAttack in that same tick.
        if (attackCooldown > 0) attackCooldown--;
        if (actionDelayTicks > 0) actionDelayTicks--;

        if (actionDelayTicks == 0) {
            shootTarget(target);
            actionDelayTicks = -1;
        }

        if (attackCooldown > 0) {
            updateAnimationState();
            return;
        }

        startAttack();
        updateAnimationState();
    }

    /**
     * The animation starts now, while the needle is spawned later in tick once actionDelayTicks
     * runs out.
     */
    private void startAttack() {
        attackCooldown = COOLDOWN_TIME;
        actionDelayTicks = ACTION_DELAY;
        actionAnimationState.start(tickCount);
    }

    private void shootTarget(LivingEntity target) {
        if (!(level() instanceof ServerLevel serverLevel)) return;
        BeeNeedleEntity needle = new BeeNeedleEntity(serverLevel, this);
        Projectile.spawnProjectile(needle, serverLevel, ItemStack.EMPTY);

        // Aims at a point one third of the target's height above its feet, measured from the
        // needle's spawn position.
        Vec3 offset = new Vec3(
                target.getX() - needle.getX(),
                target.getBoundingBox().minY + target.getBbHeight() / 3.0 - needle.getY(),
                target.getZ() - needle.getZ()
        );
        double pitch = calculateLowArcAngle(offset, needle.getGravity(), PROJECTILE_VELOCITY);
        double horizontalDistance = offset.horizontalDistance();
        // With the target straight above or below there is no horizontal direction, so the needle,
        // already spawned, is removed.
        if (horizontalDistance <= 1.0E-6) {
            needle.discard();
            return;
        }

        // The unit horizontal direction scaled by cos(pitch), combined with sin(pitch) vertically,
        // gives a unit vector that shoot scales to 0.9 with 0.8 inaccuracy.
        double directionX = offset.x / horizontalDistance;
        double directionZ = offset.z / horizontalDistance;
        double horizontalScale = Mth.cos((float) pitch);

        needle.shoot(
                directionX * horizontalScale,
                Mth.sin((float) pitch),
                directionZ * horizontalScale,
                (float) PROJECTILE_VELOCITY,
                PROJECTILE_INACCURACY
        );
    }

    // Lower of the two launch angles that reach the offset at the given speed under gravity
    private static double calculateLowArcAngle(Vec3 offset, double gravity, double velocity) {
        // tan θ = (v² − √(v⁴ − g(g·x² + 2v²·y))) / (g·x). For example, with gravity 0.05 and a
        // target 10 blocks away at equal height: v² = 0.81, discriminant = 0.6561 − 0.25 = 0.4061,
        // root ≈ 0.637, tan θ ≈ 0.345, so θ ≈ 0.33 rad (about 19°).
        double horizontalDistance = offset.horizontalDistance();
        // With zero gravity or no horizontal distance, it returns a flat shot.
        if (horizontalDistance <= 1.0E-6 || gravity <= 0.0) return 0.0;
        double velocitySq = velocity * velocity;
        double discriminant = velocitySq * velocitySq
                - gravity * (gravity * horizontalDistance * horizontalDistance + 2.0 * velocitySq * offset.y);
        // An out-of-range target clamps to the angle where the two solutions meet, instead of
        // taking the root of a negative number.
        if (discriminant < 0.0) discriminant = 0.0;
        return Math.atan((velocitySq - Math.sqrt(discriminant)) / (gravity * horizontalDistance));
    }

    public int getAttackCooldown() {
        return attackCooldown;
    }

    /**
     * Sleep takes priority over startup, and startup over the active state.
     */
    private void updateAnimationState() {
        if (QualeToPlantCompat.isAsleep(this)) {
            initAnimationState.stop();
            idleAnimationState.stop();
            actionAnimationState.stop();
            sleepAnimationState.startIfStopped(tickCount);
        } else if (tickCount <= STARTUP_DELAY) {
            initAnimationState.startIfStopped(tickCount);
            idleAnimationState.stop();
            actionAnimationState.stop();
            sleepAnimationState.stop();
        } else {
            initAnimationState.stop();
            idleAnimationState.startIfStopped(tickCount);
            // The action animation keeps running during an attack cycle and stops only once the
            // cooldown is spent with no shot pending, for example after the target is lost.
            if (attackCooldown <= 0 && actionDelayTicks == -1) {
                actionAnimationState.stop();
            }
            sleepAnimationState.stop();
        }
    }

    /**
     * Returns the closest mob by squared distance among those passing canShoot inside the search
     * box sized by FOLLOW_RANGE, or null when there are none.
     */
    private LivingEntity findTarget() {
        AABB searchBox = QualeToTargeting.peashooterSearchBox(this,
                this.getAttributeValue(Attributes.FOLLOW_RANGE));
        return level().getEntitiesOfClass(Mob.class, searchBox, this::canShoot)
                .stream()
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .orElse(null);
    }

    private LivingEntity currentTarget() {
        // A cached target is kept while it stays shootable and within 14 blocks (squared, 196),
        // whatever the follow range.
        if (cachedTarget != null && canShoot(cachedTarget) && distanceToSqr(cachedTarget) <= 14.0 * 14.0) {
            return cachedTarget;
        }
        cachedTarget = null;
        // After losing a target the plant returns null until the next multiple of 5, so it can sit
        // idle for up to 4 ticks.
        if (tickCount % TARGET_SCAN_INTERVAL != 0) return null;
        cachedTarget = findTarget();
        return cachedTarget;
    }

    private boolean canShoot(LivingEntity target) {
        // Entities that are not a Mob are rejected before QualeToTargeting is consulted.
        return target instanceof Mob mob
                && QualeToTargeting.canPeashooterTarget(this, mob);
    }
}
