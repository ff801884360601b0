/*
 * Provides the shared behavior for plant entities built on Plant: choosing an animation state,
 * timing actions, finding a target, dealing damage and doing horizontal geometry. A subclass calls
 * startAction to play the action animation for a number of ticks, and tick counts actionTicks
 * down. updateAnimationState then picks sleep, startup or idle from that counter and tickCount,
 * and lets the action animation run alongside idle until the counter reaches zero. currentTarget
 * keeps its cached enemy while that enemy is still attackable and within follow range, and
 * otherwise searches again only on every fifth tick. The direction and strip helpers ignore height
 * and work on the X and Z axes only.
 */
package com.qualeto;

import java.util.Comparator;
import java.util.List;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractQualeToPlantEntity extends Plant {
    /**
     * Startup window in ticks: while tickCount is at most 20, the init animation plays instead of
     * idle.
     */
    protected static final int STARTUP_DELAY = 20;
    /**
     * With no valid cached target, a new search runs only when tickCount is a multiple of 5, which
     * limits entity queries to one every 5 ticks.
     */
    protected static final int TARGET_SCAN_INTERVAL = 5;

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();

    public final AnimationState sleepAnimationState = new AnimationState();

    /**
     * Ticks left in the current action animation. startAction sets it and tick lowers it to zero.
     */
    protected int actionTicks;

    /**
     * Result of the last search. It is reused without a new query while it stays attackable and
     * within range.
     */
    private LivingEntity cachedTarget;

    protected AbstractQualeToPlantEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super((EntityType) type, level);
    }

    @Override
    public ItemStack getPickResult() {
        return QualeToSeedPacketItem.stackFor(getType());
    }

    public EntityType<?> getZenGrownSeedType() {
        return QualeToSeedMutations.forPlant(this);
    }

    @Override
    public void tick() {
        super.tick();

        // This runs on the server only, after super.tick(). Every tick that
        // QualeToLicense.isEnabled() returns false, the plant is discarded and the countdown
        // below is skipped. The client side never discards here.
        if (!this.level().isClientSide() && !QualeToLicense.isEnabled()) {
            this.discard();
            return;
        }

        if (actionTicks > 0) {
            actionTicks--;
        }
    }

    /**
     * The checks run in priority order: sleep, then startup, then idle. startIfStopped leaves a
     * running state alone, so calling this every tick does not restart an animation.
     */
    protected void updateAnimationState() {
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
        // The action animation is started only by startAction, and it keeps playing next to idle
        // until actionTicks reaches zero.
        if (actionTicks <= 0) {
            actionAnimationState.stop();
        }
        sleepAnimationState.stop();
    }

    protected void startAction(int durationTicks) {
        actionTicks = durationTicks;
        // start, unlike startIfStopped, resets the animation even if it is already running, so a
        // new action replays it from the beginning.
        actionAnimationState.start(tickCount);
    }

    protected LivingEntity currentTarget() {
        double range = getAttributeValue(Attributes.FOLLOW_RANGE);
        // The squared distance is compared with the squared range. For example, a follow range of
        // 16 accepts a squared distance of up to 256.
        if (cachedTarget instanceof Mob && canAttackTarget((Mob) cachedTarget) && distanceToSqr(cachedTarget) <= range * range) {
            return cachedTarget;
        }

        cachedTarget = null;
        // Between scans this returns null even if an enemy is in range, so a lost target can leave
        // the plant with no target for up to four ticks.
        if (tickCount % TARGET_SCAN_INTERVAL != 0) {
            return null;
        }

        cachedTarget = findNearestTarget(range);
        return cachedTarget;
    }

    protected LivingEntity findNearestTarget(double range) {
        // Among attackable mobs in the box, the one with the smallest squared distance is chosen,
        // or null if there are none.
        AABB search = QualeToTargeting.peashooterSearchBox(this, range);

        return level().getEntitiesOfClass(Mob.class, search, this::canAttackTarget).stream()
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .orElse(null);
    }

    protected List<Mob> enemyMobsIn(AABB box) {
        return level().getEntitiesOfClass(Mob.class, box, this::canAttackTarget);
    }

    protected boolean canAttackTarget(Mob target) {
        return QualeToTargeting.canPeashooterTarget(this, target);
    }

    protected void damage(ServerLevel level, LivingEntity target, float amount) {
        // The target's plant damage immunity is reset before the hit, and then the amount is dealt
        // as magic damage.
        QualeToDamageBypass.resetPlantDamageImmunity(target);
        target.hurtServer(level, damageSources().magic(), amount);
    }

    protected Vec3 facingVector() {
        // This is the yaw convention used here: yaw 0 gives (0, 0, 1) and yaw 90 gives (-1, 0, 0).
        float yawRadians = (float) Math.toRadians(getYRot());
        return new Vec3(-Mth.sin(yawRadians), 0.0, Mth.cos(yawRadians)).normalize();
    }

    protected Vec3 directionTo(Entity target) {
        Vec3 direction = target.position().subtract(position()).multiply(1.0, 0.0, 1.0);
        // When the target is within 0.001 blocks horizontally (squared length of 1e-6 or less),
        // normalizing is unreliable, so the plant's own facing is used instead.
        return direction.lengthSqr() <= 1.0E-6 ? facingVector() : direction.normalize();
    }

    /**
     * direction should be a unit vector. along is the projection onto it, and the squared sideways
     * distance is |relative|² minus along². For example, relative (3,0,4) with direction (0,0,1)
     * gives along 4 and a sideways value of 25−16=9, so the entity is inside when length ≥ 4 and
     * halfWidth ≥ 3.
     */
    protected boolean isInsideFrontStrip(Entity entity, Vec3 direction, double length, double halfWidth) {
        Vec3 relative = entity.position().subtract(position()).multiply(1.0, 0.0, 1.0);
        double along = relative.dot(direction);

        if (along < 0.0 || along > length) {
            return false;
        }

        return relative.lengthSqr() - along * along <= halfWidth * halfWidth;
    }
}
