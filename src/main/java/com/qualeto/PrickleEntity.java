package com.qualeto;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Prickle fired by a cattail. It falls under its own gravity and damages the hostile mob it hits.
 */
public final class PrickleEntity extends GravityProjectileEntity {
    public PrickleEntity(EntityType<? extends PrickleEntity> entityType, Level level) {
        super(entityType, level);
    }

    public PrickleEntity(Level level, CattailEntity owner) {
        super(QualeTo.PRICKLE, level, owner);
    }
}
