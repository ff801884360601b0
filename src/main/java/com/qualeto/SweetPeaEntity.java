/*
 * A stationary plant mob that, after a 20-tick warm-up, picks the nearest mob accepted by
 * QualeToTargeting and lobs a candy projectile at it on a fixed rhythm. Each tick it resolves a
 * target, counts down a cooldown that arms a short wind-up, fires when the wind-up ends, and then
 * syncs four animation states with those counters. The target is cached between ticks and only
 * searched for again every fifth tick. Projectiles are only created on the server.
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

public final class SweetPeaEntity extends Plant {

    private static final int COOLDOWN_TIME = 24;
    private static final int STARTUP_DELAY = 20;
    private static final int ACTION_DELAY = 2;
    private static final int TARGET_SCAN_INTERVAL = 5;
    private static final double PROJECTILE_VELOCITY = 1.35D;

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();
    private int attackCooldown;
    /**
     * -1 means no shot is pending. A value of zero or more counts down to the tick on which the
     * candy is fired.
     */
    private int actionDelayTicks = -1;
    private LivingEntity cachedTarget;

    public SweetPeaEntity(EntityType<? extends SweetPeaEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void tick() {
        super.tick();

        // Only the server removes the entity when QualeToLicense.isEnabled() is false, and it
        // returns at once so no targeting runs.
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
        // Losing the target cancels a pending shot and drains the cooldown, so a returning target
        // is engaged as soon as the cooldown is zero.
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

        // The fire check comes before the re-arm below, so a delay of 2 is not counted down on the
        // tick it is set. If it is armed at tick T, it reads 1 at T+1 and fires at T+2.
        if (this.actionDelayTicks == 0) {
            this.shootCandy(target);
            this.actionDelayTicks = -1;
        }

        // Re-arming on the same tick the cooldown reaches zero gives one shot every 24 ticks. A
        // cooldown of 24 set at T falls to 0 at T+24 and is reset there.
        if (this.attackCooldown <= 0) {
            this.attackCooldown = COOLDOWN_TIME;
            this.actionDelayTicks = ACTION_DELAY;
            this.actionAnimationState.start(this.tickCount);
        }

        this.updateAnimationState();
    }

    private void shootCandy(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        CandyEntity candy = new CandyEntity(serverLevel, this);
        Projectile.spawnProjectile(candy, serverLevel, ItemStack.EMPTY);
        candy.setPos(this.getX(), this.getY() + this.getEyeHeight() + 0.18D, this.getZ());

        // Aims at a point one third of the way up the target's bounding box, measured from the
        // candy's new position.
        Vec3 direction = new Vec3(
            target.getX() - candy.getX(),
            (target.getBoundingBox().minY + target.getBbHeight() / 3.0D) - candy.getY(),
            target.getZ() - candy.getZ()
        );

        double horizontalDistance = direction.horizontalDistance();
        // A target almost straight above or below gives no horizontal heading to normalise, so the
        // spawned candy is removed instead of fired.
        if (horizontalDistance <= 1.0E-6D) {
            candy.discard();
            return;
        }

        double launchAngle = calculateLowArcAngle(direction, candy.getGravity(), PROJECTILE_VELOCITY);
        // Scaling the horizontal unit heading by cos and using sin as the vertical part gives a
        // unit vector tilted by the launch angle. It is fired at 1.35 with no random spread.
        double horizontalLaunch = Math.cos(launchAngle);
        candy.shoot(
            direction.x / horizontalDistance * horizontalLaunch,
            Math.sin(launchAngle),
            direction.z / horizontalDistance * horizontalLaunch,
            (float)PROJECTILE_VELOCITY,
            0.0F
        );
    }

    // Lower of the two launch angles that reach the target at the given speed; aims straight at it when out of reach.
    private static double calculateLowArcAngle(Vec3 direction, double gravity, double velocity) {
        double distance = direction.horizontalDistance();
        if (distance <= 1.0E-6D || gravity <= 1.0E-6D) {
            return 0.0D;
        }

        double speedSquared = velocity * velocity;
        // Standard ballistic term v^4 − g(g·x² + 2·v²·y). Example with gravity 0.05, distance 10
        // and equal heights: 3.3215 − 0.25 = 3.0715, whose root is 1.7526. The angle is
        // atan((1.8225 − 1.7526) / 0.5) ≈ 0.139 rad, about 8 degrees.
        double discriminant = speedSquared * speedSquared
            - gravity * (gravity * distance * distance + 2.0D * speedSquared * direction.y);
        if (discriminant < 0.0D) {
            return Math.atan2(direction.y, distance);
        }

        return Math.atan((speedSquared - Math.sqrt(discriminant)) / (gravity * distance));
    }

    /**
     * Exactly one of sleep, init or idle runs. The action animation started in tick is only
     * stopped here once no cooldown or pending shot remains.
     */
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
        if (this.attackCooldown <= 0 && this.actionDelayTicks == -1) {
            this.actionAnimationState.stop();
        }
        this.sleepAnimationState.stop();
    }

    private LivingEntity currentTarget() {
        double followRange = this.getAttributeValue(Attributes.FOLLOW_RANGE);
        // The cached target is kept without a new search while it still passes canShoot and stays
        // within follow range. Comparing squared distances avoids a square root.
        if (this.cachedTarget instanceof Mob mob
            && this.canShoot(mob)
            && this.distanceToSqr(this.cachedTarget) <= followRange * followRange) {
            return this.cachedTarget;
        }

        this.cachedTarget = null;
        // Once the cache is dropped, a search runs only on ticks divisible by 5. For up to four
        // ticks the plant sees no target, and tick cancels any pending shot.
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
