/*
 * Runs a night-active mushroom plant that pulses magic damage at hostile mobs around it. On the
 * server it removes itself when QualeToLicense reports disabled. While asleep it skips pulsing and
 * shows only the sleep animation. When awake and past a 20-tick startup, the server pulses every
 * 30th tick, damaging each qualifying mob within the pulse radius by the plant's attack damage
 * attribute. If any mob is hit, it sends smoke along eight spokes and plays the action animation
 * for 12 ticks.
 */
package com.qualeto;

import java.util.List;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class GloomShroomEntity extends Plant {
    private static final int STARTUP_DELAY = 20;
    private static final int PULSE_INTERVAL = 30;
    private static final double PULSE_RADIUS = 5.0;
    /**
     * Unit vectors spaced 45 degrees apart around the horizontal circle; 0.7071 is about
     * 1/sqrt(2).
     */
    private static final Vec3[] FUME_DIRECTIONS = {
        new Vec3(1.0, 0.0, 0.0),
        new Vec3(0.7071, 0.0, 0.7071),
        new Vec3(0.0, 0.0, 1.0),
        new Vec3(-0.7071, 0.0, 0.7071),
        new Vec3(-1.0, 0.0, 0.0),
        new Vec3(-0.7071, 0.0, -0.7071),
        new Vec3(0.0, 0.0, -1.0),
        new Vec3(0.7071, 0.0, -0.7071)
    };

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();
    /**
     * Ticks left for the action animation after a pulse that hit something.
     */
    private int actionTicks;

    public GloomShroomEntity(EntityType<? extends GloomShroomEntity> type, Level level) {
        super(type, level);
    }

    public boolean sleepsDuringDay() {
        return true;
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
        if (QualeToPlantCompat.isAsleep(this)) {
            // Sleeping cancels any action animation still running.
            actionTicks = 0;
            updateAnimationState();
            return;
        }

        if (!level().isClientSide() && tickCount > STARTUP_DELAY && tickCount % PULSE_INTERVAL == 0) {
            pulse();
        }
        if (actionTicks > 0) {
            actionTicks--;
        }
        updateAnimationState();
    }

    private void pulse() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // The radius is 5 unless the follow range attribute is smaller.
        double range = Math.min(PULSE_RADIUS, getAttributeValue(Attributes.FOLLOW_RANGE));
        // The box extends only 0.8 above and below the plant. The squared-distance check below
        // then trims its corners down to a sphere of the radius.
        AABB area = getBoundingBox().inflate(range, 0.8, range);
        List<Mob> targets = serverLevel.getEntitiesOfClass(Mob.class, area, this::canPulseDamage);
        if (targets.isEmpty()) {
            return;
        }

        boolean damagedAny = false;
        for (Mob target : targets) {
            if (distanceToSqr(target) > range * range) {
                continue;
            }
            // Called on each target just before the magic damage is dealt.
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            target.hurtServer(serverLevel, damageSources().magic(), (float)getAttributeValue(Attributes.ATTACK_DAMAGE));
            damagedAny = true;
        }
        if (damagedAny) {
            sendFumes(serverLevel, range);
        }
        if (damagedAny) {
            actionTicks = 12;
            actionAnimationState.start(tickCount);
        }
    }

    private void sendFumes(ServerLevel serverLevel, double range) {
        for (Vec3 direction : FUME_DIRECTIONS) {
            // Places particle points every 0.55 blocks, from 0.6 out to the radius. The spread
            // widens with distance, for example 0.059 at 0.6 and about 0.117 at 4.45.
            for (double distance = 0.6; distance <= range; distance += 0.55) {
                double spread = 0.05 + distance * 0.015;
                serverLevel.sendParticles(
                    ParticleTypes.SMOKE,
                    getX() + direction.x * distance,
                    getY() + 0.45,
                    getZ() + direction.z * distance,
                    2,
                    spread,
                    0.08,
                    spread,
                    0.01
                );
            }
        }
    }

    private boolean canPulseDamage(Mob mob) {
        // Only living Enemy mobs that are not tagged as plants and are not creepers qualify.
        return mob != this
            && mob.isAlive()
            && !QualeToEntityTags.isPlant(mob)
            && mob instanceof Enemy
            && !(mob instanceof Creeper);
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
            if (QualeToPlantCompat.isAsleep(this)) {
                idleAnimationState.stop();
                actionAnimationState.stop();
                sleepAnimationState.startIfStopped(tickCount);
                return;
            }
            idleAnimationState.startIfStopped(tickCount);
            // The action animation keeps playing until actionTicks runs down to zero.
            if (actionTicks <= 0) {
                actionAnimationState.stop();
            }
            sleepAnimationState.stop();
        }
    }
}
