package com.qualeto;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Single-use plant. The first enemy mob to touch it sets it off: enemies right around it take 180
 * damage, and then the mine removes itself.
 */
public final class PrimalPotatoMineEntity extends AbstractQualeToPlantEntity {
    private static final float DAMAGE = 180.0F;

    public PrimalPotatoMineEntity(EntityType<? extends PrimalPotatoMineEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        // Inflating by only 0.12 means the mob has to be practically touching the mine.
        if (level() instanceof ServerLevel level && !enemyMobsIn(getBoundingBox().inflate(0.12)).isEmpty()) {
            explode(level);
            return;
        }
        updateAnimationState();
    }

    private void explode(ServerLevel level) {
        for (Mob mob : enemyMobsIn(getBoundingBox().inflate(1.0, 0.6, 1.0))) damage(level, mob, DAMAGE);
        // Single use: removed after one blast.
        discard();
    }
}
