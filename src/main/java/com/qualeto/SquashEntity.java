/*
 * A one-shot attacker that waits for a mob within 3 blocks and counts down a short delay. It then
 * moves over that mob, damages every enemy mob around it, and removes itself. The countdown and
 * damage run only on the server.
 */
package com.qualeto;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public final class SquashEntity extends AbstractQualeToPlantEntity {
    private static final int SMASH_DELAY = 10;

    private LivingEntity target;
    private int smashTicks = -1;

    public SquashEntity(EntityType<? extends SquashEntity> type, Level level) {super(type, level);}

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) return;
        if (!level().isClientSide()) tickSmash();
        updateAnimationState();
    }

    private void tickSmash() {
        // -1 means idle. If a target is found on tick T, the counter reaches 0 on tick T+10 and
        // the smash happens on T+11.
        if (smashTicks > 0) {smashTicks--;return;}
        if (smashTicks == 0) {smash();return;}

        target = findNearestTarget(3.0);
        if (target == null) return;
        smashTicks = SMASH_DELAY;
        startAction(SMASH_DELAY);
    }

    private void smash() {
        if (!(level() instanceof ServerLevel level)) {discard();return;}
        // Only X and Z follow the target, so the squash keeps its own height while moving over it.
        if (target != null && target.isAlive()) setPos(target.getX(), getY(), target.getZ());
        for (Mob mob : enemyMobsIn(getBoundingBox().inflate(1.0, 0.6, 1.0))) damage(level, mob, 180.0f);
        discard();
    }
}
