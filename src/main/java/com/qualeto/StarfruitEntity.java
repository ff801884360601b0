/*
 * Runs a turret plant that, after a twenty-tick start-up, fires a spread of five flat stars every
 * 24 ticks, aimed around the horizontal direction to the nearest valid mob. Targeting caches the
 * chosen mob and re-searches only every fifth tick. An attack sets a 24-tick cooldown and a
 * two-tick delay, both counted down in tick(), and the stars are created when the delay reaches 0.
 * Each tick the animation state is chosen from sleep, start-up and those two counters.
 */
package com.qualeto;

import java.util.Comparator;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.server.level.ServerLevel;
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

public final class StarfruitEntity extends Plant {
    private static final double PROJECTILE_VELOCITY = 0.85D;
    private static final float PROJECTILE_INACCURACY = 0.0F;
    private static final int COOLDOWN_TIME = 24;
    private static final int STARTUP_DELAY = 20;
    private static final int ACTION_DELAY = 2;
    private static final int TARGET_SCAN_INTERVAL = 5;
    /**
     * Yaw offsets in degrees from the aim direction: one star straight ahead, two at 45° to either
     * side, and two at 135° angled back behind the plant.
     */
    private static final double[] STAR_ANGLES = {0.0D, -45.0D, 45.0D, -135.0D, 135.0D};

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();

    private int attackCooldown;
    /**
     * -1 means no volley is pending.
     */
    private int actionDelayTicks = -1;
    private LivingEntity cachedTarget;

    public StarfruitEntity(EntityType<? extends StarfruitEntity> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && !QualeToLicense.isEnabled()) {
            discard();
            return;
        }
        if (!isAlive()) return;
        if (tickCount <= STARTUP_DELAY) {
            setAggressive(false);
            updateAnimationState();
            return;
        }

        LivingEntity target = currentTarget();
        if (target == null) {
            setAggressive(false);
            // Losing the target drains the cooldown one step per tick and drops any scheduled
            // volley.
            attackCooldown = Math.max(0, attackCooldown - 1);
            actionDelayTicks = -1;
            updateAnimationState();
            return;
        }

        setAggressive(true);
        getLookControl().setLookAt(target, 30.0f, 30.0f);
        lookAt(target, 30.0f, 30.0f);
        if (attackCooldown > 0) attackCooldown--;
        if (actionDelayTicks > 0) actionDelayTicks--;
        // Counters are decremented before they are checked: a volley started on tick T fires on
        // tick T+2, and the next one starts on tick T+24.
        if (actionDelayTicks == 0) {
            shootStars(target);
            actionDelayTicks = -1;
        }
        if (attackCooldown <= 0) startAttack();
        updateAnimationState();
    }

    private void startAttack() {
        attackCooldown = COOLDOWN_TIME;
        actionDelayTicks = ACTION_DELAY;
        actionAnimationState.start(tickCount);
    }

    private void shootStars(LivingEntity target) {
        if (!(level() instanceof ServerLevel level)) return;
        // Only the horizontal offset is used, so every star flies level whatever the target's
        // height.
        Vec3 direction = new Vec3(target.getX() - getX(), 0.0D, target.getZ() - getZ());
        // A target directly overhead gives no direction; the volley is skipped, but the cooldown
        // set in startAttack still stands.
        if (direction.lengthSqr() <= 1.0E-6D) return;
        direction = direction.normalize();

        for (double angle : STAR_ANGLES) {
            StarfruitStarEntity star = new StarfruitStarEntity(level, this);
            // Each star is added to the level before shoot() sets its speed of 0.85 with no
            // spread.
            Projectile.spawnProjectile(star, level, ItemStack.EMPTY);
            Vec3 velocity = rotateY(direction, angle);
            star.shoot(velocity.x, 0.0D, velocity.z, (float) PROJECTILE_VELOCITY, PROJECTILE_INACCURACY);
        }
    }

    /**
     * Rotates about the vertical axis with the standard 2D rotation of (x, z); for example, (1, 0,
     * 0) turned by 45° becomes about (0.707, 0, 0.707). The result is renormalised, so every star
     * gets the same speed.
     */
    private static Vec3 rotateY(Vec3 vector, double degrees) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new Vec3(vector.x * cos - vector.z * sin, 0.0D, vector.x * sin + vector.z * cos).normalize();
    }

    private void updateAnimationState() {
        if (QualeToPlantCompat.isAsleep(this)) {
            initAnimationState.stop();
            idleAnimationState.stop();
            actionAnimationState.stop();
            sleepAnimationState.startIfStopped(tickCount);
            return;
        }
        if (tickCount <= STARTUP_DELAY) {
            initAnimationState.startIfStopped(tickCount);
            idleAnimationState.stop();
            actionAnimationState.stop();
            sleepAnimationState.stop();
            return;
        }
        initAnimationState.stop();
        idleAnimationState.startIfStopped(tickCount);
        // The action animation stops only when no volley is pending and the cooldown has run out.
        if (attackCooldown <= 0 && actionDelayTicks == -1) actionAnimationState.stop();
        sleepAnimationState.stop();
    }

    private LivingEntity findTarget() {
        AABB searchBox = QualeToTargeting.peashooterSearchBox(this, getAttributeValue(Attributes.FOLLOW_RANGE));
        return level().getEntitiesOfClass(Mob.class, searchBox, this::canShoot).stream()
                .min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
    }

    private LivingEntity currentTarget() {
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        // A cached mob is reused while it still passes canShoot and stays within follow range,
        // compared as squared distance.
        if (cachedTarget instanceof Mob mob && canShoot(mob) && distanceToSqr(cachedTarget) <= range * range) return cachedTarget;
        cachedTarget = null;
        // Between scans a dropped target returns null, so the plant can sit idle for up to four
        // ticks before a new mob is picked.
        if (tickCount % TARGET_SCAN_INTERVAL != 0) return null;
        cachedTarget = findTarget();
        return cachedTarget;
    }

    private boolean canShoot(Mob mob) { return QualeToTargeting.canPeashooterTarget(this, mob); }
}
