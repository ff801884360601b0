/*
 * Runs a pepper plant that, after startup, strikes enemy mobs every 10 server ticks within a
 * 4-block strip both ahead of and behind it, dealing 30 damage to each. The first strike that hits
 * anything starts hauntAge counting. 200 ticks later the plant deals 450 damage to enemies in a
 * small box around itself and then removes itself.
 */
package com.qualeto;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class GhostPepperEntity extends AbstractQualeToPlantEntity {
    private static final int HAUNT_INTERVAL = 10;
    private static final int EXPLODE_AFTER = 200;
    private static final double RANGE = 4.0;
    private static final double HALF_WIDTH = 0.5;

    /**
     * Stays at -1 until the first haunt that hits something. Later hits do not restart the
     * countdown.
     */
    private int hauntAge = -1;

    public GhostPepperEntity(EntityType<? extends GhostPepperEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) {
            return;
        }
        if (tickCount <= STARTUP_DELAY) {
            updateAnimationState();
            return;
        }

        if (!level().isClientSide() && tickCount % HAUNT_INTERVAL == 0) {
            haunt();
        }
        // The countdown runs on both client and server, but only the server triggers the
        // explosion.
        if (hauntAge >= 0) {
            hauntAge++;
            if (!level().isClientSide() && hauntAge >= EXPLODE_AFTER) {
                explode();
            }
        }
        updateAnimationState();
    }

    private void haunt() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        Vec3 forward = facingVector();
        boolean hitAny = false;
        for (Mob target : enemyMobsIn(getBoundingBox().inflate(RANGE, 1.0, RANGE))) {
            if (isInsideFrontStrip(target, forward, RANGE, HALF_WIDTH)
                || isInsideFrontStrip(target, forward.reverse(), RANGE, HALF_WIDTH)) {
                damage(serverLevel, target, 30.0F);
                hitAny = true;
            }
        }
        if (hitAny) {
            if (hauntAge < 0) {
                hauntAge = 0;
            }
            startAction(8);
        }
    }

    private void explode() {
        if (!(level() instanceof ServerLevel serverLevel)) {
            discard();
            return;
        }
        // The box is grown by 1.5 horizontally and 1 vertically.
        for (Mob target : enemyMobsIn(getBoundingBox().inflate(1.5, 1.0, 1.5))) {
            damage(serverLevel, target, 450.0F);
        }
        discard();
    }
}
