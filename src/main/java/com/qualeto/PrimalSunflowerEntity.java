package com.qualeto;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Plant that does not attack. Like the marigold it sleeps at night.
 */
public final class PrimalSunflowerEntity extends AbstractQualeToPlantEntity {
    public PrimalSunflowerEntity(EntityType<? extends PrimalSunflowerEntity> type, Level level) {
        super(type, level);
    }

    public boolean sleepsDuringNight() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        updateAnimationState();
    }
}
