package com.qualeto;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Projectile fired by a primal peashooter. It damages the hostile mob it hits.
 */
public final class RockyPeaEntity extends GravityProjectileEntity {
    public RockyPeaEntity(EntityType<? extends RockyPeaEntity> entityType, Level level) {
        super(entityType, level);
    }

    public RockyPeaEntity(Level level, PrimalPeashooterEntity owner) {
        super(QualeTo.ROCKY_PEA, level, owner);
    }
}
