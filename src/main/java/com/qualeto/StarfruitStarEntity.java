/*
 * Moves a straight, gravity-free star along its velocity each tick; it hits the first enemy mob on
 * its path and then disappears. Collision is tested along the movement vector before the position
 * is advanced, so a hit registers on the tick the star would pass through the mob. Only the server
 * applies damage and removes stars that are past fifty ticks old or outside loaded chunks.
 */
package com.qualeto;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class StarfruitStarEntity extends Projectile {
    private static final float DEFAULT_DAMAGE = 2.0f;
    private static final int MAX_AGE_TICKS = 50;

    public StarfruitStarEntity(EntityType<? extends StarfruitStarEntity> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    /**
     * Spawns at the owner's eye height with the owner's rotation; the velocity is set later by
     * shoot().
     */
    public StarfruitStarEntity(Level level, StarfruitEntity owner) {
        this(QualeTo.STARFRUIT_STAR, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getY() + owner.getEyeHeight(), owner.getZ());
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide() && !QualeToLicense.isEnabled()) {
            discard();
            return;
        }
        Vec3 movement = getDeltaMovement();

        // Any result that is not a miss, block or entity, is passed to hitTarget.
        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) hitTarget(hitResult);

        // The position is advanced by hand with no drag, so at 0.85 per tick a star covers about
        // 50 × 0.85 ≈ 42.5 blocks before the age limit.
        setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
        ProjectileUtil.rotateTowardsMovement(this, 0.2f);

        if (!level().isClientSide() && (tickCount > MAX_AGE_TICKS || !level().hasChunkAt(blockPosition()))) discard();
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // Only hostile Mob entities that are neither plants nor the star's owner can be struck.
        return super.canHitEntity(entity)
                && entity != getOwner()
                && !QualeToEntityTags.isPlant(entity)
                && entity instanceof Mob
                && entity instanceof Enemy;
    }

    protected double getDefaultGravity() { return 0.0D; }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    private void hitTarget(HitResult hitResult) {
        if (level().isClientSide()) return;
        if (hitResult instanceof EntityHitResult entityHitResult
                && level() instanceof ServerLevel level
                && entityHitResult.getEntity() instanceof LivingEntity target
                && !QualeToEntityTags.isPlant(target)) {
            Entity owner = getOwner();
            // Damage follows the owner's attack damage attribute and falls back to 2 when the
            // owner is not a living entity.
            float damage = owner instanceof LivingEntity livingOwner
                    ? (float) livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE)
                    : DEFAULT_DAMAGE;
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            target.hurtServer(level, damageSources().thrown(this, owner), damage);
        }
        // On the server the star is removed after any non-miss result, block hits included.
        discard();
    }
}
