/*
 * Each tick after the startup delay, the snapdragon counts down its cooldown, turns toward the
 * current target and, on the server once the cooldown is spent, damages the enemies in a strip
 * pointing at that target. Then it resets the cooldown and updates its animation.
 */
package com.qualeto;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Plant that hits every enemy mob in a 3-block strip in front of it for its attack damage, at most
 * once per 24 ticks.
 */
public final class SnapdragonEntity extends AbstractQualeToPlantEntity {
    private static final int ATTACK_INTERVAL = 24;
    private static final double RANGE = 3.0D;
    private static final double HALF_WIDTH = 0.5D;

    /**
     * Zero or below means ready; it is set to ATTACK_INTERVAL after each burn.
     */
    private int attackCooldown;

    public SnapdragonEntity(EntityType<? extends SnapdragonEntity> entityType, Level level) {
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

        // The cooldown drains even without a target.
        if (this.attackCooldown > 0) this.attackCooldown--;

        LivingEntity target = this.currentTarget();
        if (target != null) {
            this.getLookControl().setLookAt(target, 30.0F, 30.0F);
            this.lookAt(target, 30.0F, 30.0F);
        }

        // The cooldown resets after any burn, even one that hits nothing, so a target outside the
        // strip still waits 24 ticks for the next try.
        if (!this.level().isClientSide() && target != null && this.attackCooldown <= 0) {
            this.burnLine(target);
            this.attackCooldown = ATTACK_INTERVAL;
        }

        this.updateAnimationState();
    }

    private void burnLine(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel level)) return;

        Vec3 direction = this.directionTo(target);
        // ATTACK_DAMAGE is 6 for the snapdragon.
        float amount = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hit = false;
        // The box spans RANGE blocks sideways and one block up and down; the strip test then keeps
        // only mobs along the direction toward the target.
        for (Mob mob : this.enemyMobsIn(this.getBoundingBox().inflate(RANGE, 1.0D, RANGE))) {
            if (!this.isInsideFrontStrip(mob, direction, RANGE, HALF_WIDTH)) continue;
            this.damage(level, mob, amount);
            hit = true;
        }

        // The action animation starts only if a mob took damage.
        if (hit) this.startAction(12);
    }
}
