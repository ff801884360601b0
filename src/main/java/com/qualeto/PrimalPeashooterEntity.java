package com.qualeto;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Plant that lobs a rocky pea along a low arc at the nearest valid mob, once per 24 ticks after its
 * startup period.
 */
public final class PrimalPeashooterEntity extends AbstractQualeToPlantEntity {
    private static final int COOLDOWN_TIME = 24;
    private static final double PROJECTILE_VELOCITY = 1.35D;

    private int attackCooldown;

    public PrimalPeashooterEntity(EntityType<? extends PrimalPeashooterEntity> entityType, Level level) {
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

        // The cooldown drains even without a target, so a new target is fired at without waiting.
        if (this.attackCooldown > 0) this.attackCooldown--;

        LivingEntity target = this.currentTarget();
        this.setAggressive(target != null);
        if (target != null) {
            this.getLookControl().setLookAt(target, 30.0F, 30.0F);
            this.lookAt(target, 30.0F, 30.0F);
            // Both sides start the action animation; only the server fires.
            if (this.attackCooldown <= 0) {
                this.attackCooldown = COOLDOWN_TIME;
                this.startAction(8);
                this.shootRockyPea(target);
            }
        }

        this.updateAnimationState();
    }

    private void shootRockyPea(LivingEntity target) {
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        RockyPeaEntity pea = new RockyPeaEntity(serverLevel, this);
        Projectile.spawnProjectile(pea, serverLevel, ItemStack.EMPTY);
        pea.setPos(this.getX(), this.getY() + this.getEyeHeight() + 0.18D, this.getZ());

        Vec3 direction = new Vec3(
                target.getX() - pea.getX(),
                target.getBoundingBox().minY + target.getBbHeight() / 3.0D - pea.getY(),
                target.getZ() - pea.getZ());
        double horizontalDistance = direction.horizontalDistance();
        // A target straight above or below gives no heading, so the spawned pea is removed.
        if (horizontalDistance <= 1.0E-6D) {
            pea.discard();
            return;
        }

        double launchAngle = calculateLowArcAngle(direction, pea.getGravity(), PROJECTILE_VELOCITY);
        double horizontalLaunch = Math.cos(launchAngle);
        pea.shoot(
                direction.x / horizontalDistance * horizontalLaunch,
                Math.sin(launchAngle),
                direction.z / horizontalDistance * horizontalLaunch,
                (float) PROJECTILE_VELOCITY,
                0.0F);
    }

    // Lower of the two launch angles that reach the target at the given speed; aims straight at it when out of reach.
    private static double calculateLowArcAngle(Vec3 direction, double gravity, double velocity) {
        double distance = direction.horizontalDistance();
        if (distance <= 1.0E-6D || gravity <= 1.0E-6D) return 0.0D;

        double speedSquared = velocity * velocity;
        double discriminant = speedSquared * speedSquared
                - gravity * (gravity * distance * distance + 2.0D * speedSquared * direction.y);
        if (discriminant < 0.0D) return Math.atan2(direction.y, distance);

        return Math.atan((speedSquared - Math.sqrt(discriminant)) / (gravity * distance));
    }
}
