/*
 * Drives a plant that fires short bursts of pea projectiles at the nearest valid mob, and on the
 * server it removes itself when QualeToLicense reports disabled. After a 20-tick startup, each
 * tick first finds a target through a cache that rescans every 5 ticks. It then steps a small
 * state machine held in shotsRemaining, shotDelay and burstCooldown: a burst of 4 shots spaced 2
 * to 4 ticks apart, then a cooldown of 24 to 36 ticks. Each shot is aimed along a low ballistic
 * arc computed from the pea's gravity.
 */
package com.qualeto;

import java.util.Comparator;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class GatlingPeaEntity extends Plant {
    private static final double PROJECTILE_VELOCITY = 1.0;
    private static final float PROJECTILE_INACCURACY = 0.8F;
    private static final int BURST_SHOTS = 4;
    private static final int MIN_BURST_DELAY = 2;
    private static final int MAX_BURST_DELAY = 4;
    private static final int MIN_BURST_COOLDOWN = 24;
    private static final int MAX_BURST_COOLDOWN = 36;
    private static final int STARTUP_DELAY = 20;
    private static final int TARGET_SCAN_INTERVAL = 5;
    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();

    private int burstCooldown;
    /**
     * -1 means no shot is pending. A value of 0 or more means a burst is under way and counts the
     * ticks to the next shot.
     */
    private int shotDelay = -1;
    private int shotsRemaining;
    /**
     * Kept between ticks for as long as it stays a valid target in range.
     */
    private LivingEntity cachedTarget;

    public GatlingPeaEntity(EntityType<? extends GatlingPeaEntity> type, Level level) {
        super(type, level);
    }

    public EntityType<?> getZenGrownSeedType() {
        return QualeToSeedMutations.mostlyPeashooter(this);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && !QualeToLicense.isEnabled()) {
            discard();
            return;
        }
        if (!isAlive()) {
            return;
        }
        if (tickCount <= STARTUP_DELAY) {
            setAggressive(false);
            updateAnimationState();
            return;
        }

        // A null result can also mean the cache was just cleared on a tick that is not a scan
        // tick. In that case any burst in progress is reset as well.
        LivingEntity target = currentTarget();
        if (target == null) {
            setTarget(null);
            setAggressive(false);
            shotsRemaining = 0;
            shotDelay = -1;
            // The cooldown keeps draining while there is no target, so a newly found target can be
            // fired at sooner.
            burstCooldown = Math.max(0, burstCooldown - 1);
            updateAnimationState();
            return;
        }
        setTarget(target);
        setAggressive(true);
        getLookControl().setLookAt(target, 30.0F, 30.0F);
        lookAt(target, 30.0F, 30.0F);

        if (shotsRemaining > 0) {
            // Worked trace: a burst starts with shotDelay 0, so the first shot fires on the next
            // tick that has a target. If the next delay is 2, the second shot fires two ticks
            // after the first.
            if (shotDelay > 0) {
                shotDelay--;
            }
            if (shotDelay <= 0) {
                shootTarget(target);
                actionAnimationState.stop();
                actionAnimationState.start(tickCount);
                shotsRemaining--;
                // -1 marks the burst as finished, which lets updateAnimationState stop the action
                // animation.
                shotDelay = shotsRemaining > 0 ? nextBurstDelay() : -1;
                if (shotsRemaining == 0) {
                    burstCooldown = nextBurstCooldown();
                }
            }
            updateAnimationState();
            return;
        }

        if (burstCooldown > 0) {
            burstCooldown--;
            updateAnimationState();
            return;
        }

        // The cooldown has run out, so a new burst is armed. Its first shot fires on the next
        // tick.
        shotsRemaining = BURST_SHOTS;
        shotDelay = 0;
        updateAnimationState();
    }

    private int nextBurstDelay() {
        // nextInt(3) returns 0 to 2, so delays are 2, 3 or 4 ticks. The cooldown below likewise
        // spans 24 to 36 ticks, inclusive.
        return MIN_BURST_DELAY + random.nextInt(MAX_BURST_DELAY - MIN_BURST_DELAY + 1);
    }

    private int nextBurstCooldown() {
        return MIN_BURST_COOLDOWN + random.nextInt(MAX_BURST_COOLDOWN - MIN_BURST_COOLDOWN + 1);
    }

    private void shootTarget(LivingEntity target) {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        // The pea type is looked up by identifier in the plantz namespace. If what it creates is
        // not a Projectile, no shot is fired.
        EntityType<?> projectileType = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("plantz", "pea"));
        if (!(projectileType.create(serverLevel, EntitySpawnReason.COMMAND) instanceof Projectile pea)) {
            return;
        }

        pea.setOwner(this);
        pea.setPos(getX(), getY() + getEyeHeight(), getZ());
        Projectile.spawnProjectile(pea, serverLevel, ItemStack.EMPTY);

        // The aim point is a third of the target's height above its feet, measured from the pea's
        // spawn position.
        Vec3 aim = new Vec3(
            target.getX() - pea.getX(),
            target.getBoundingBox().minY + target.getBbHeight() / 3.0 - pea.getY(),
            target.getZ() - pea.getZ()
        );
        double horizontalDistance = aim.horizontalDistance();
        double angle = calculateLowArcAngle(aim, pea.getGravity(), PROJECTILE_VELOCITY);
        // The target is directly above or below. The pea has already been spawned, so it is
        // discarded rather than left in the world.
        if (horizontalDistance <= 1.0e-6) {
            pea.discard();
            return;
        }
        // The direction is the horizontal unit vector scaled by cos(angle) plus a vertical part of
        // sin(angle), so it has unit length before shoot applies speed 1 and spread 0.8.
        double horizontalVelocity = Mth.cos((float)angle);
        pea.shoot(
            aim.x / horizontalDistance * horizontalVelocity,
            Mth.sin((float)angle),
            aim.z / horizontalDistance * horizontalVelocity,
            (float)PROJECTILE_VELOCITY,
            PROJECTILE_INACCURACY
        );
    }

    private static double calculateLowArcAngle(Vec3 aim, double gravity, double velocity) {
        double horizontalDistance = aim.horizontalDistance();
        if (horizontalDistance <= 1.0e-6 || gravity <= 0.0) {
            return 0.0;
        }
        double velocitySq = velocity * velocity;
        // Uses the lower root of the ballistic formula tan(angle) = (v² - sqrt(v⁴ - g(g x² + 2 y
        // v²))) / (g x). For example, v = 1, g = 0.05, x = 10 and y = 0 give a discriminant of
        // 0.75 and a tan of about 0.268, which is roughly 15 degrees.
        double discriminant = velocitySq * velocitySq - gravity * (gravity * horizontalDistance * horizontalDistance + 2.0 * velocitySq * aim.y);
        if (discriminant < 0.0) {
            // A negative value means the target is out of reach. Clamping it to zero yields
            // atan(v²/(g x)) instead of NaN.
            discriminant = 0.0;
        }
        return Math.atan((velocitySq - Math.sqrt(discriminant)) / (gravity * horizontalDistance));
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
        } else {
            initAnimationState.stop();
            idleAnimationState.startIfStopped(tickCount);
            // The action animation stops only once no burst is pending, so it covers the whole
            // burst while each shot restarts it in tick.
            if (shotsRemaining <= 0 && shotDelay == -1) {
                actionAnimationState.stop();
            }
            sleepAnimationState.stop();
        }
    }

    private LivingEntity findTarget() {
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        // QualeToTargeting decides the shape of the box, and the follow range attribute sets its
        // size.
        AABB box = QualeToTargeting.peashooterSearchBox(this, range);

        return level().getEntitiesOfClass(Mob.class, box, this::canShoot)
            .stream()
            .min(Comparator.comparingDouble(this::distanceToSqr))
            .orElse(null);
    }

    private LivingEntity currentTarget() {
        // A cached target is kept while it still passes canShoot and stays within follow range,
        // which skips a fresh entity search.
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        if (cachedTarget instanceof Mob mob
            && canShoot(mob)
            && distanceToSqr(cachedTarget) <= range * range) {
            return cachedTarget;
        }
        cachedTarget = null;
        // Rescans only on every 5th tick. In between, an invalid cache yields no target at all.
        if (tickCount % TARGET_SCAN_INTERVAL != 0) {
            return null;
        }
        cachedTarget = findTarget();
        return cachedTarget;
    }

    private boolean canShoot(Mob mob) {
        return QualeToTargeting.canPeashooterTarget(this, mob);
    }
}
