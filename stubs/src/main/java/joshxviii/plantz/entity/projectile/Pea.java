// Stand-in for Plantz's pea: a projectile that flies on a low arc and hurts the first entity it may hit.
package joshxviii.plantz.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Pea extends Projectile {
    private static final int MAX_AGE = 80;
    private static final float DEFAULT_DAMAGE = 2.0F;

    public Pea(EntityType<? extends Pea> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03;
    }

    /** Checks this tick's path for a hit, moves, then falls; gone after a hit or 80 ticks. */
    @Override
    public void tick() {
        super.tick();
        Vec3 movement = getDeltaMovement();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hit.getType() != HitResult.Type.MISS) {
            onHit(hit);
            return;
        }
        setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);
        setDeltaMovement(movement.add(0.0, -getGravity(), 0.0));
        if (!level().isClientSide() && tickCount > MAX_AGE) {
            discard();
        }
    }

    /** The shooter's attack damage (2 without a living shooter), dealt as a thrown hit by this pea. */
    private void onHit(HitResult hit) {
        if (level() instanceof ServerLevel serverLevel && hit instanceof EntityHitResult entityHit) {
            Entity owner = getOwner();
            float damage = owner instanceof LivingEntity living && living.getAttribute(Attributes.ATTACK_DAMAGE) != null
                    ? (float) living.getAttributeValue(Attributes.ATTACK_DAMAGE)
                    : DEFAULT_DAMAGE;
            entityHit.getEntity().hurtServer(serverLevel, damageSources().thrown(this, owner), damage);
        }
        if (!level().isClientSide()) {
            discard();
        }
    }
}
