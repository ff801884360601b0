/*
 * Damages hostile mobs that stand in the plant's own space, and switches its model between idle
 * and action animations. Every ten ticks it collects nearby enemy mobs and keeps a short countdown
 * that drives the animation. Client and server both run the scan, so each side shows contact, but
 * only the server applies damage.
 */
package com.qualeto;


import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public final class SpikeweedEntity extends Plant {
    /**
     * Ticks between contact scans; a scan runs on every tick count divisible by 10.
     */
    private static final int PRICK_INTERVAL = 10;

    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    private boolean pricking;
    private int actionTicks;

    public SpikeweedEntity(EntityType<? extends Plant> type, Level level) { super(type, level); }

    @Override
    public void tick() {
        super.tick();
        // Off the client, a disabled license removes the plant at once, before any scan or
        // animation runs.
        if (!level().isClientSide() && !QualeToLicense.isEnabled()) {
            discard();
            return;
        }
        if (!isAlive()) {
            updateAnimationState(false);
            return;
        }

        boolean hit = false;
        if (tickCount % PRICK_INTERVAL == 0) {
            // The box grows by only 0.05 horizontally and 0.02 vertically, so a mob must almost
            // overlap the plant to be caught.
            for (Mob mob : level().getEntitiesOfClass(Mob.class, getBoundingBox().inflate(0.05, 0.02, 0.05), this::canPrick)) {
                hit = true;
                // The client runs the same check to show the prick; only the server deals damage.
                if (!(level() instanceof ServerLevel level)) continue;
                QualeToDamageBypass.resetPlantDamageImmunity(mob);
                mob.hurtServer(level, damageSources().cactus(), 1.0f);
            }
            // Set to 11 because it is decremented on this same tick. 11 becomes 10, and the
            // countdown reaches 0 just as the next scan runs, so steady contact keeps the action
            // animation on with no gap.
            if (hit) actionTicks = 11;
        }
        if (actionTicks > 0) actionTicks--;
        updateAnimationState(actionTicks > 0);
    }

    private void updateAnimationState(boolean pricking) {
        this.pricking = pricking;
        if (this.pricking) {
            idleAnimationState.stop();
            actionAnimationState.startIfStopped(tickCount);
        } else {
            actionAnimationState.stop();
            idleAnimationState.startIfStopped(tickCount);
        }
    }

    private boolean canPrick(Mob mob) {
        return mob != this && mob.isAlive() && !QualeToEntityTags.isPlant(mob) && mob instanceof Enemy;
    }
}
