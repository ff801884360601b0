/*
 * Lily-pad plant entity that fires two-shot bursts of prickle projectiles along a low ballistic
 * arc at the nearest mob that QualeToTargeting accepts. Each call to tick() stops early while the
 * plant is asleep or in its first 20 ticks. Otherwise it gets a target from a cached lookup that
 * rescans every fifth tick. It then counts down a cooldown, which arms a short delay, which queues
 * the shots that tickBurst releases one gap apart. shootPrickle spawns and aims each prickle with
 * calculateLowArcAngle, and updateAnimationState mirrors the same counters into the four animation
 * states.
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class CattailEntity extends Plant {
    private static final int STARTUP_DELAY = 20;
    private static final int TARGET_SCAN_INTERVAL = 5;
    private static final int BURST_GAP = 10;
    private static final int BURST_COOLDOWN = 20;
    private static final int ACTION_DELAY = 2;
    private static final double PROJECTILE_VELOCITY = 1.25D;

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();

    private int attackCooldown;
    /**
     * -1 means no delay is pending; a positive value counts down, and the tick it reaches 0 is the
     * tick the burst is queued.
     */
    private int actionDelayTicks = -1;
    /**
     * Shots left in the current burst. It is set to 2 when the action delay expires and cleared
     * whenever the plant sleeps or has no target, which cancels a burst part-way through.
     */
    private int queuedShots;
    private int burstDelay;
    private LivingEntity cachedTarget;

    public CattailEntity(EntityType<? extends CattailEntity> entityType, Level level) {
        super(entityType, level);
    }

    public boolean canSurviveOn(BlockState blockState) {
        return blockState.is(Blocks.LILY_PAD);
    }

    @Override
    public void tick() {
        super.tick();
        // Only the server copy checks the license; when QualeToLicense.isEnabled() is false the
        // plant removes itself before any other logic runs.
        if (!this.level().isClientSide() && !QualeToLicense.isEnabled()) {
            this.discard();
            return;
        }
        if (!this.isAlive()) return;
        // The burst state is reset here so that on waking the plant does not fire shots queued
        // before it slept.
        if (QualeToPlantCompat.isAsleep(this)) {
            this.setAggressive(false);
            this.queuedShots = 0;
            this.actionDelayTicks = -1;
            this.updateAnimationState();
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
            // The cooldown keeps draining while idle, so a plant that has waited long enough fires
            // as soon as a target appears.
            this.attackCooldown = Math.max(0, this.attackCooldown - 1);
            this.queuedShots = 0;
            this.actionDelayTicks = -1;
            this.updateAnimationState();
            return;
        }

        this.setAggressive(true);
        this.getLookControl().setLookAt(target, 30.0F, 30.0F);
        this.lookAt(target, 30.0F, 30.0F);

        // Timeline with a target held: a burst starts at tick T0 (cooldown 30, delay 2). The delay
        // reaches 0 at T2 and the first shot fires that same tick. The second shot follows at T13,
        // and the cooldown hits 0 again at T30, when the next burst begins.
        if (this.attackCooldown > 0) this.attackCooldown--;
        if (this.actionDelayTicks > 0) this.actionDelayTicks--;
        if (this.actionDelayTicks == 0) {
            this.queuedShots = 2;
            this.burstDelay = 0;
            this.actionDelayTicks = -1;
        }

        this.tickBurst(target);

        // A new burst begins only once the previous one has emptied queuedShots. The cooldown
        // covers both the 10-tick gap and the 20-tick pause.
        if (this.attackCooldown <= 0 && this.queuedShots <= 0) {
            this.attackCooldown = BURST_COOLDOWN + BURST_GAP;
            this.actionDelayTicks = ACTION_DELAY;
            this.actionAnimationState.start(this.tickCount);
        }

        this.updateAnimationState();
    }

    private void tickBurst(LivingEntity target) {
        // The first shot fires on the tick the burst is queued because burstDelay was reset to 0.
        // Each later shot waits BURST_GAP ticks of decrement plus the firing tick, which is 11
        // ticks in all.
        if (this.queuedShots <= 0) return;
        if (this.burstDelay > 0) {
            this.burstDelay--;
            return;
        }

        this.shootPrickle(target);
        this.queuedShots--;
        this.burstDelay = BURST_GAP;
    }

    private void shootPrickle(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        // The prickle is spawned first and then moved to just above eye height. The aim vector
        // below is measured from that final position.
        PrickleEntity prickle = new PrickleEntity(serverLevel, this);
        Projectile.spawnProjectile(prickle, serverLevel, ItemStack.EMPTY);
        prickle.setPos(this.getX(), this.getY() + this.getEyeHeight() + 0.08D, this.getZ());

        // The aim point is one third of the target's height above its feet.
        Vec3 direction = new Vec3(
                target.getX() - prickle.getX(),
                target.getBoundingBox().minY + target.getBbHeight() / 3.0D - prickle.getY(),
                target.getZ() - prickle.getZ());
        double horizontalDistance = direction.horizontalDistance();
        // A target straight above or below gives no horizontal heading to normalise, so the
        // prickle is removed unfired.
        if (horizontalDistance <= 1.0E-6D) {
            prickle.discard();
            return;
        }

        double elevation = calculateLowArcAngle(direction, prickle.getGravity(), PROJECTILE_VELOCITY);
        double horizontalScale = Math.cos(elevation);
        // The direction is a unit vector (cos θ along the horizontal heading, sin θ upward), so
        // the prickle's speed is exactly PROJECTILE_VELOCITY with no spread.
        prickle.shoot(
                direction.x / horizontalDistance * horizontalScale,
                Math.sin(elevation),
                direction.z / horizontalDistance * horizontalScale,
                (float) PROJECTILE_VELOCITY,
                0.0F);
    }

    /**
     * Returns the lower launch angle from tan θ = (v² − √(v⁴ − g(g·x² + 2·y·v²))) / (g·x). For
     * example, with v 1.25, a gravity of 0.05, x 10 and y 0: discriminant 2.441 − 0.25 = 2.191,
     * tan θ = (1.5625 − 1.480) / 0.5 ≈ 0.164, θ ≈ 0.163 rad. A zero distance or gravity gives 0
     * (flat).
     */
    private static double calculateLowArcAngle(Vec3 direction, double gravity, double velocity) {
        double horizontalDistance = direction.horizontalDistance();
        if (horizontalDistance <= 1.0E-6D || gravity <= 1.0E-6D) return 0.0D;

        double velocitySquared = velocity * velocity;
        double discriminant = velocitySquared * velocitySquared
                - gravity * (gravity * horizontalDistance * horizontalDistance
                + 2.0D * velocitySquared * direction.y);
        // A negative discriminant means the target is out of reach at this speed, so the code
        // falls back to aiming straight along the line to it.
        if (discriminant < 0.0D) {
            return Math.atan2(direction.y, horizontalDistance);
        }

        return Math.atan((velocitySquared - Math.sqrt(discriminant))
                / (gravity * horizontalDistance));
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
        // The action animation is kept running until the cooldown, the pending delay and the
        // queued shots are all finished.
        if (this.attackCooldown <= 0 && this.actionDelayTicks == -1 && this.queuedShots <= 0) {
            this.actionAnimationState.stop();
        }
        this.sleepAnimationState.stop();
    }

    private LivingEntity currentTarget() {
        double range = this.getAttributeValue(Attributes.FOLLOW_RANGE);
        // The cached mob is kept only while it still passes canShoot and stays within
        // FOLLOW_RANGE; the squared distance is compared to range² to avoid a square root.
        if (this.cachedTarget instanceof Mob mob
                && canShoot(mob)
                && this.distanceToSqr(this.cachedTarget) <= range * range) {
            return this.cachedTarget;
        }

        this.cachedTarget = null;
        // Between scans this returns null. tick() then treats the plant as targetless for up to
        // four ticks and drops any queued shots.
        if (this.tickCount % TARGET_SCAN_INTERVAL != 0) return null;

        AABB searchBox = QualeToTargeting.peashooterSearchBox(this, range);
        this.cachedTarget = this.level()
                .getEntitiesOfClass(Mob.class, searchBox, this::canShoot)
                .stream()
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .orElse(null);
        return this.cachedTarget;
    }

    private boolean canShoot(Mob mob) {
        return QualeToTargeting.canPeashooterTarget(this, mob);
    }
}
