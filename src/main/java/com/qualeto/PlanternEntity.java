package com.qualeto;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Plant that does not attack; it only plays its animations.
 */
public final class PlanternEntity extends AbstractQualeToPlantEntity {
    public PlanternEntity(EntityType<? extends PlanternEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        updateAnimationState();
    }
}
