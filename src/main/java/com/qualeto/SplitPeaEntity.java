/*
 * Runs a turret plant that, after a twenty-tick start-up, locks onto the nearest valid mob and
 * fires a pair of peas every 24 ticks: one arcs toward the target and one flies the exact opposite
 * way. The target is cached and re-searched only every fifth tick. An attack sets a 24-tick
 * cooldown and a two-tick delay counter, and the action animation starts when the attack is
 * scheduled, so it leads the shot. Aim comes from a low-arc ballistic angle built from the pea's
 * own gravity, and the animation state is derived from the same counters.
 */
package com.qualeto;

import java.util.Comparator;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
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

public final class SplitPeaEntity extends Plant {
    private static final int COOLDOWN_TIME = 24;
    private static final int STARTUP_DELAY = 20;
    private static final int ACTION_DELAY = 2;
    private static final int TARGET_SCAN_INTERVAL = 5;
    private static final double PROJECTILE_VELOCITY = 1.0;
    private static final float PROJECTILE_INACCURACY = 0.80F;

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();
    private int attackCooldown;
    /**
     * -1 means no shot is pending; a positive value counts down, and 0 fires on that tick.
     */
    private int actionDelayTicks = -1;
    /**
     * Kept across ticks so the nearest-mob search is skipped while the same target stays valid and
     * in range.
     */
    private LivingEntity cachedTarget;

    public SplitPeaEntity(EntityType<? extends SplitPeaEntity> type, Level level) {super(type, level);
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
        if (!isAlive()) return;

        // During start-up the plant neither targets nor counts down its cooldown.
        if (tickCount <= STARTUP_DELAY) {
            setAggressive(false);
            updateAnimationState();
            return;
        }

        LivingEntity target = currentTarget();
        if (target == null) {
            setTarget(null);
            setAggressive(false);
            // With no target the cooldown still drains and any pending shot is cancelled, so a
            // newly seen mob can be fired at without waiting out a full cycle.
            attackCooldown = Math.max(0, attackCooldown - 1);
            actionDelayTicks = -1;
            updateAnimationState();
            return;
        }

        setTarget(target);
        setAggressive(true);
        getLookControl().setLookAt(target, 30.0F, 30.0F);
        lookAt(target, 30.0F, 30.0F);
        // Decrementing before the checks below sets the timing: a cooldown set to 24 on tick T
        // reaches 0 on tick T+24 and starts the next volley then, while the delay of 2 fires on
        // tick T+2.
        if (attackCooldown > 0) attackCooldown--;
        if (actionDelayTicks > 0) actionDelayTicks--;
        if (actionDelayTicks == 0) {
            shootBothDirections(target);
            actionDelayTicks = -1;
        }

        if (attackCooldown <= 0) {
            attackCooldown = COOLDOWN_TIME;
            actionDelayTicks = ACTION_DELAY;
            actionAnimationState.start(tickCount);
        }

        updateAnimationState();
    }

    private void shootBothDirections(LivingEntity target) {
        if (!(level() instanceof ServerLevel level)) return;
        Projectile projectile = createPea(level);
        if (projectile == null) return;

        // Aims at a third of the target's height above its feet, measured from the pea's spawn
        // point at the plant's eye.
        Vec3 shotVector = shotVector(projectile, new Vec3(target.getX() - projectile.getX(),
                target.getBoundingBox().minY + target.getBbHeight() / 3.0 - projectile.getY(),
                target.getZ() - projectile.getZ()));
        // A target straight above or below has no horizontal direction, so the pea already spawned
        // is removed and no pair is fired.
        if (shotVector == null) {projectile.discard();return;}
        projectile.shoot(shotVector.x, shotVector.y, shotVector.z, (float) PROJECTILE_VELOCITY, PROJECTILE_INACCURACY);

        Projectile reverse = createPea(level);
        // The second pea mirrors the whole vector, vertical part included, so it heads away from
        // the target on the opposite arc.
        if (reverse != null) reverse.shoot(-shotVector.x, -shotVector.y, -shotVector.z, (float) PROJECTILE_VELOCITY, PROJECTILE_INACCURACY);
    }

    private Projectile createPea(ServerLevel level) {
        // The pea type is looked up by id on every shot; if the created entity is not a
        // Projectile, null is returned and the shot is skipped.
        Entity created = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("plantz", "pea")).create(level, EntitySpawnReason.COMMAND);
        if (!(created instanceof Projectile projectile)) return null;
        projectile.setOwner(this);
        projectile.setPos(getX(), getY() + getEyeHeight(), getZ());
        // The pea is added to the level here, before shoot() gives it a velocity.
        Projectile.spawnProjectile(projectile, level, ItemStack.EMPTY);
        return projectile;
    }

    private static Vec3 shotVector(Projectile projectile, Vec3 offset) {
        double horizontalDistance = offset.horizontalDistance();
        if (horizontalDistance <= 1.0E-6) return null;
        double angle = calculateLowArcAngle(offset, projectile.getGravity(), PROJECTILE_VELOCITY);
        // Scaling the horizontal parts by cos and the vertical part by sin gives a unit-length
        // direction; shoot() then applies the speed.
        double horizontalVelocity = Mth.cos((float) angle);
        return new Vec3(offset.x / horizontalDistance * horizontalVelocity, Mth.sin((float) angle), offset.z / horizontalDistance * horizontalVelocity);
    }

    /**
     * Picks the flatter of the two launch angles that reach the offset at the given speed, using
     * tan θ = (v² − √(v⁴ − g(g·x² + 2·y·v²))) / (g·x). For example, with v = 1, g = 0.05, x = 10
     * and y = 0 the root is √0.75 ≈ 0.866, so tan θ ≈ 0.268 and θ ≈ 15°. For an out-of-reach
     * target the root is clamped to 0, which gives the angle where both arcs meet; with no gravity
     * the shot is flat.
     */
    private static double calculateLowArcAngle(Vec3 offset, double gravity, double velocity) {
        double horizontalDistance = offset.horizontalDistance();
        if (horizontalDistance <= 1.0E-6 || gravity <= 0.0) return 0.0;
        double velocitySquared = velocity * velocity;
        double discriminant = velocitySquared * velocitySquared - gravity * (gravity * horizontalDistance * horizontalDistance + 2.0 * velocitySquared * offset.y);
        if (discriminant < 0.0) discriminant = 0.0;
        return Math.atan((velocitySquared - Math.sqrt(discriminant)) / (gravity * horizontalDistance));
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
        // The action animation stops only once no volley is pending and the cooldown has drained,
        // which happens after the target is lost.
        if (attackCooldown <= 0 && actionDelayTicks == -1) actionAnimationState.stop();
        sleepAnimationState.stop();
    }

    private LivingEntity currentTarget() {
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        // The cached target is kept while it still passes the targeting check and lies within
        // follow range, compared as squared distance.
        if (cachedTarget instanceof Mob mob && canShoot(mob) && distanceToSqr(cachedTarget) <= range * range) return cachedTarget;
        cachedTarget = null;
        // Rescans only on every fifth tick; on other ticks a lost target leaves the plant without
        // one until the next scan.
        if (tickCount % TARGET_SCAN_INTERVAL != 0) return null;
        AABB searchBox = QualeToTargeting.peashooterSearchBox(this, range);
        cachedTarget = level().getEntitiesOfClass(Mob.class, searchBox, this::canShoot).stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
        return cachedTarget;
    }

    private boolean canShoot(Mob mob) { return QualeToTargeting.canPeashooterTarget(this, mob); }
}
