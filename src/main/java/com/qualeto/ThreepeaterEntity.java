/*
 * A three-headed plant fires bursts of three peas, one per head, at the target returned by the
 * inherited currentTarget. Each tick it first counts down the per-head animation timers. It then
 * either stands down (warm-up, asleep or no target) or advances a burst state machine built from
 * shotsRemaining, shotDelay and attackCooldown. Peas are plantz:pea entities looked up in the
 * entity registry, offset sideways per head and launched along a low ballistic arc with random
 * spread.
 */
package com.qualeto;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ThreepeaterEntity extends AbstractQualeToPlantEntity {

    private static final int COOLDOWN_TIME = 30;
    private static final int SHOT_DELAY = 6;
    private static final double PROJECTILE_VELOCITY = 1.0D;
    private static final float PROJECTILE_INACCURACY = 0.8F;

    private int attackCooldown;
    /**
     * Shots left in the current burst. 3 − shotsRemaining gives the head index 0, 1 or 2, meaning
     * center, left or right.
     */
    private int shotsRemaining;
    /**
     * -1 when no burst shot is queued, otherwise the ticks until the next shot.
     */
    private int shotDelay = -1;
    public final AnimationState centerActionAnimationState = new AnimationState();
    public final AnimationState leftActionAnimationState = new AnimationState();
    public final AnimationState rightActionAnimationState = new AnimationState();
    /**
     * Ticks left on each head's action animation. tickHeadAction stops that animation when its
     * count reaches zero.
     */
    private int centerActionTicks;
    private int leftActionTicks;
    private int rightActionTicks;

    public ThreepeaterEntity(EntityType<? extends ThreepeaterEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public EntityType<?> getZenGrownSeedType() {
        return QualeToSeedMutations.mostlyPeashooter(this);
    }

    @Override
    public void tick() {
        super.tick();
        // Head timers are counted down before the alive and warm-up checks, so they advance on
        // every tick.
        this.tickHeadActions();

        if (!this.isAlive()) {
            return;
        }

        // Warm-up or sleep drops the head animations but leaves the burst counters as they are, so
        // an interrupted burst picks up where it stopped.
        if (this.tickCount <= STARTUP_DELAY || QualeToPlantCompat.isAsleep(this)) {
            this.setAggressive(false);
            this.stopHeadActions();
            this.updateAnimationState();
            return;
        }

        LivingEntity target = this.currentTarget();
        // Without a target the burst is abandoned and the cooldown drains by one per tick.
        if (target == null) {
            this.setTarget(null);
            this.setAggressive(false);
            this.shotsRemaining = 0;
            this.shotDelay = -1;
            this.attackCooldown = Math.max(0, this.attackCooldown - 1);
            this.stopHeadActions();
            this.updateAnimationState();
            return;
        }

        this.setTarget(target);
        this.setAggressive(true);
        this.getLookControl().setLookAt(target, 30.0F, 30.0F);
        this.lookAt(target, 30.0F, 30.0F);

        // Burst trace: with a zero cooldown, 3 shots are armed with delay 0 and nothing fires on
        // that tick. The next tick fires the center head and sets delay 6. The left fires 6 ticks
        // later and the right 6 after that, and the cooldown becomes 30. Counting the arming tick,
        // the next burst starts 44 ticks after the previous one.
        if (this.shotsRemaining > 0) {
            if (this.shotDelay > 0) {
                this.shotDelay--;
            }

            // The decrement and the shot share a tick, so a delay of 6 set at tick T fires at T+6.
            if (this.shotDelay <= 0) {
                int head = 3 - this.shotsRemaining;
                this.shootTarget(target, head);
                this.shotsRemaining--;
                this.shotDelay = this.shotsRemaining > 0 ? SHOT_DELAY : -1;
                // Each shot plays its head's animation for 12 ticks, so heads firing 6 ticks apart
                // overlap.
                this.startHeadAction(head, 12);
                if (this.shotsRemaining == 0) {
                    this.attackCooldown = COOLDOWN_TIME;
                }
            }
        } else if (this.attackCooldown > 0) {
            this.attackCooldown--;
        } else {
            this.shotsRemaining = 3;
            this.shotDelay = 0;
        }

        this.updateAnimationState();
    }

    /**
     * Head 1 is left and 2 is right; any other value, including head 0, is the center. Starting
     * the state restarts that head's animation at the current tick.
     */
    private void startHeadAction(int head, int ticks) {
        switch (head) {
            case 1 -> {
                this.leftActionTicks = ticks;
                this.leftActionAnimationState.start(this.tickCount);
            }
            case 2 -> {
                this.rightActionTicks = ticks;
                this.rightActionAnimationState.start(this.tickCount);
            }
            default -> {
                this.centerActionTicks = ticks;
                this.centerActionAnimationState.start(this.tickCount);
            }
        }
    }

    private void tickHeadActions() {
        this.centerActionTicks = tickHeadAction(this.centerActionTicks, this.centerActionAnimationState);
        this.leftActionTicks = tickHeadAction(this.leftActionTicks, this.leftActionAnimationState);
        this.rightActionTicks = tickHeadAction(this.rightActionTicks, this.rightActionAnimationState);
    }

    /**
     * Returns the timer minus one, never below zero, and stops the animation on the tick it
     * reaches zero. Because tickHeadActions runs first in each tick, a timer set to 12 at tick T
     * stops at T+12.
     */
    private static int tickHeadAction(int ticks, AnimationState animationState) {
        if (ticks <= 0) {
            animationState.stop();
            return 0;
        }

        ticks--;
        if (ticks <= 0) {
            animationState.stop();
        }
        return ticks;
    }

    private void stopHeadActions() {
        this.centerActionTicks = 0;
        this.leftActionTicks = 0;
        this.rightActionTicks = 0;
        this.centerActionAnimationState.stop();
        this.leftActionAnimationState.stop();
        this.rightActionAnimationState.stop();
    }

    private void shootTarget(LivingEntity target, int head) {
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Projectile projectile = createPea(serverLevel, head);
        if (projectile == null) {
            return;
        }

        Vec3 shotVector = shotVector(projectile, new Vec3(
            target.getX() - projectile.getX(),
            (target.getBoundingBox().minY + target.getBbHeight() / 3.0D) - projectile.getY(),
            target.getZ() - projectile.getZ()
        ));

        // A target straight above or below has no horizontal heading, so the pea that was already
        // spawned is removed.
        if (shotVector == null) {
            projectile.discard();
            return;
        }

        projectile.shoot(shotVector.x, shotVector.y, shotVector.z, (float)PROJECTILE_VELOCITY, PROJECTILE_INACCURACY);
    }

    private Projectile createPea(ServerLevel serverLevel, int head) {
        // The pea type is looked up by the plantz:pea id on every shot. If the created entity is
        // not a Projectile, the shot does nothing.
        EntityType<?> peaType = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("plantz", "pea"));
        Entity entity = peaType.create(serverLevel, EntitySpawnReason.COMMAND);
        if (!(entity instanceof Projectile projectile)) {
            return null;
        }

        // The left and right heads are offset by 0.25 along the world X axis, whichever way the
        // plant faces.
        double sideOffset = head == 0 ? 0.0D : head == 1 ? -0.25D : 0.25D;
        projectile.setOwner(this);
        projectile.setPos(this.getX() + sideOffset, this.getY() + this.getEyeHeight(), this.getZ());
        Projectile.spawnProjectile(projectile, serverLevel, ItemStack.EMPTY);
        return projectile;
    }

    private static Vec3 shotVector(Projectile projectile, Vec3 direction) {
        double distance = direction.horizontalDistance();
        if (distance <= 1.0E-6D) {
            return null;
        }

        double launchAngle = calculateLowArcAngle(direction, projectile.getGravity(), PROJECTILE_VELOCITY);
        // Mth.cos and Mth.sin take a float, so the angle is narrowed from double.
        double horizontalLaunch = Mth.cos((float)launchAngle);
        return new Vec3(
            direction.x / distance * horizontalLaunch,
            Mth.sin((float)launchAngle),
            direction.z / distance * horizontalLaunch
        );
    }

    // Lower of the two launch angles that reach the target at the given speed; out of reach it clamps to the widest throw.
    private static double calculateLowArcAngle(Vec3 direction, double gravity, double velocity) {
        double distance = direction.horizontalDistance();
        // Non-positive gravity or no horizontal distance gives a flat shot and avoids dividing by
        // zero.
        if (distance <= 1.0E-6D || gravity <= 0.0D) {
            return 0.0D;
        }

        double speedSquared = velocity * velocity;
        double discriminant = speedSquared * speedSquared
            - gravity * (gravity * distance * distance + 2.0D * speedSquared * direction.y);
        // Example with speed 1.0 and gravity 0.05 on level ground. At distance 10 the term is 1 −
        // 0.25 = 0.75, and the angle is atan((1 − 0.866) / 0.5) = 15 degrees. At distance 30 it is
        // 1 − 2.25, which is negative and clamps to 0, giving atan(1 / 1.5) ≈ 33.7 degrees.
        if (discriminant < 0.0D) {
            discriminant = 0.0D;
        }
        return Math.atan((speedSquared - Math.sqrt(discriminant)) / (gravity * distance));
    }

}
