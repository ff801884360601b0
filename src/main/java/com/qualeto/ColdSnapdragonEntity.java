/*
 * Plant that, every 24 ticks while it has a target, slows and freezes each enemy mob in a narrow
 * strip in front of it, pointing at that target. After the startup delay, tick counts the cooldown
 * down and turns toward the target on both sides, but runs freezeLine only on the server. A
 * per-plant set of mob UUIDs makes the first freeze of each mob strong and every later one weak.
 */
package com.qualeto;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ColdSnapdragonEntity extends AbstractQualeToPlantEntity {
    private static final int ATTACK_INTERVAL = 24;
    private static final double RANGE = 3.0D;
    private static final double HALF_WIDTH = 0.5D;

    /**
     * UUIDs of mobs this plant has already frozen. Entries are kept for the plant's lifetime, so
     * each mob receives the strong freeze only once per plant.
     */
    private final Set<UUID> frozenOnce = new HashSet<>();
    private int attackCooldown;

    public ColdSnapdragonEntity(EntityType<? extends ColdSnapdragonEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.isAlive()) return;

        if (this.tickCount <= STARTUP_DELAY) {
            this.updateAnimationState();
            return;
        }

        if (this.attackCooldown > 0) this.attackCooldown--;

        LivingEntity target = this.currentTarget();
        if (target != null) {
            this.getLookControl().setLookAt(target, 30.0F, 30.0F);
            this.lookAt(target, 30.0F, 30.0F);
        }

        // The cooldown restarts whenever a target exists, even if no mob ends up inside the strip.
        if (!this.level().isClientSide() && target != null && this.attackCooldown <= 0) {
            this.freezeLine(target);
            this.attackCooldown = ATTACK_INTERVAL;
        }

        this.updateAnimationState();
    }

    private void freezeLine(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel level)) return;

        Vec3 direction = this.directionTo(target);
        boolean hit = false;
        // The box reaches 3 blocks sideways and 1 block up and down. isInsideFrontStrip then
        // narrows it to a 3-block-long, 1-block-wide lane along the direction to the target.
        for (Mob mob : this.enemyMobsIn(this.getBoundingBox().inflate(RANGE, 1.0D, RANGE))) {
            if (!this.isInsideFrontStrip(mob, direction, RANGE, HALF_WIDTH)) continue;
            // Set.add returns true only for a new UUID. The first hit gives Slowness amplifier 6
            // for 60 ticks; repeat hits give amplifier 1 for 40 ticks.
            if (this.frozenOnce.add(mob.getUUID())) {
                mob.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 60, 6, false, true));
                QualeToFreezeVisuals.freeze(mob, 60);
            } else {
                mob.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 1, false, true));
                QualeToFreezeVisuals.freeze(mob, 40);
            }
            hit = true;
        }

        // The action animation plays only when at least one mob was affected.
        if (hit) this.startAction(12);
    }
}
