/*
 * A projectile that a BeeShooterEntity fires in a straight line under light gravity. It can hit
 * only hostile mobs that are not plants. A landed hit deals the shooter's attack damage without
 * knockback and starts a poison. Each hit target also goes into a static map shared by all levels.
 * The static tickPoison walks that map at most once per game tick per level and deals periodic
 * magic damage that never takes a target below 1 health. tick moves the needle, passes hits to
 * hitTarget and removes the needle when its time runs out.
 */
package com.qualeto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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

public final class BeeNeedleEntity extends Projectile {
    /**
     * Keyed by target UUID across every level; each entry records the dimension of its first hit,
     * so tickPoison handles it only for that level.
     */
    private static final Map<UUID, PoisonState> POISONED_TARGETS = new HashMap<>();
    /**
     * Last game time tickPoison ran for each dimension.
     */
    private static final Map<ResourceKey<Level>, Long> LAST_POISON_TICK = new HashMap<>();
    private static final int POISON_DURATION = 20 * 5;
    /**
     * With POISON_DURATION this gives four tracker hits per poisoning, at tracker calls 25, 50, 75
     * and 100.
     */
    private static final int POISON_INTERVAL = 25;

    public BeeNeedleEntity(EntityType<? extends BeeNeedleEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * No velocity is set here; until the caller sets delta movement, the needle only falls under
     * gravity.
     */
    public BeeNeedleEntity(Level level, BeeShooterEntity owner) {
        this(QualeTo.BEE_NEEDLE, level);
        setOwner(owner);
        setPos(owner.getX(), owner.getY() + owner.getEyeHeight(), owner.getZ());
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
    }

    @Override
    public void tick() {
        super.tick();
        // On the server a needle is removed at once when QualeToLicense reports it disabled,
        // before any hit test or movement.
        if (!level().isClientSide() && !QualeToLicense.isEnabled()) {
            discard();
            return;
        }
        // The swept hit test and the position step both use this tick's velocity; gravity only
        // changes the next tick.
        Vec3 movement = getDeltaMovement();

        HitResult hitResult = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity);
        if (hitResult.getType() != HitResult.Type.MISS) {
            // On the server hitTarget discards the needle, but the position step below still runs
            // this tick; on the client it does nothing.
            hitTarget(hitResult);
        }

        setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);
        if (!isNoGravity()) {
            setDeltaMovement(getDeltaMovement().add(0.0D, -getGravity(), 0.0D));
        }

        // An 80-tick lifetime cap or an unloaded chunk ends the needle on the server.
        if (!level().isClientSide() && (tickCount > 20 * 4 || !level().hasChunkAt(blockPosition()))) {
            discard();
        }
    }

    @Override
    protected double getDefaultGravity() {
        return 0.03D;
    }

    public static void tickPoison(ServerLevel level) {
        long gameTime = level.getGameTime();
        // put records this tick and returns the previous value, so a second call in the same game
        // tick for the same dimension returns early.
        Long previous = LAST_POISON_TICK.put(level.dimension(), gameTime);
        if (previous != null && previous == gameTime) {
            return;
        }
        Iterator<Map.Entry<UUID, PoisonState>> iterator = POISONED_TARGETS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, PoisonState> entry = iterator.next();
            PoisonState poison = entry.getValue();
            // Entries of other levels wait for their own level's tick; a target not found in its
            // own level is dropped from the map.
            if (!poison.dimension.equals(level.dimension())) {
                continue;
            }
            Entity entity = level.getEntity(entry.getKey());
            // Post-decrement: remaining 100 passes 100 calls and is removed on the 101st; a
            // missing, dead or plant target is removed at once.
            if (!(entity instanceof LivingEntity target) || !target.isAlive() || QualeToEntityTags.isPlant(target) || poison.remainingTicks-- <= 0) {
                iterator.remove();
                continue;
            }
            poison.tickUntilDamage--;
            if (poison.tickUntilDamage > 0) {
                continue;
            }
            // The countdown resets before the health check, so a target at 1 health still waits a
            // full interval before the next try.
            poison.tickUntilDamage = POISON_INTERVAL;
            if (target.getHealth() > 1.0F) {
                // Health never drops below 1: at 1.4 health this deals 0.4, at 5 health it deals
                // 1.
                float damage = Math.min(1.0F, target.getHealth() - 1.0F);
                QualeToDamageBypass.resetPlantDamageImmunity(target);
                target.hurtServer(level, target.damageSources().magic(), damage);
            }
        }
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // The swept test passes through anything that is not a hostile Mob, is a plant, or is the
        // shooter.
        return super.canHitEntity(target)
                && target != getOwner()
                && !QualeToEntityTags.isPlant(target)
                && target instanceof Mob
                && target instanceof Enemy;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    private void hitTarget(HitResult hitResult) {
        if (level().isClientSide()) {
            return;
        }
        // Block hits, and hits on non-living or plant targets, skip damage but still reach
        // discard.
        if (hitResult instanceof EntityHitResult entityHitResult && level() instanceof ServerLevel serverLevel && entityHitResult.getEntity() instanceof LivingEntity target && !QualeToEntityTags.isPlant(target)) {
            Entity owner = getOwner();
            // Owner's attack damage attribute, or 2 when the owner is missing or not living.
            float damage = owner instanceof LivingEntity livingOwner ? (float) livingOwner.getAttributeValue(Attributes.ATTACK_DAMAGE) : 2.0F;
            QualeToDamageBypass.resetPlantDamageImmunity(target);
            Vec3 priorMovement = target.getDeltaMovement();
            if (target.hurtServer(serverLevel, damageSources().thrown(this, owner), damage)) {
                // Restore the target's prior motion so the hit applies no knockback.
                target.setDeltaMovement(priorMovement);
                // Effect and tracking are added only when hurtServer reports the damage landed.
                target.addEffect(new MobEffectInstance(MobEffects.POISON, POISON_DURATION, 0, false, true, true));
                PoisonState poison = POISONED_TARGETS.get(target.getUUID());
                if (poison == null) {
                    POISONED_TARGETS.put(target.getUUID(), new PoisonState(POISON_DURATION, POISON_INTERVAL, serverLevel.dimension()));
                } else {
                    // A repeat hit extends the remaining time to at least 100 ticks but keeps the
                    // current damage countdown.
                    poison.refresh(POISON_DURATION);
                }
            }
        }
        discard();
    }

    private static final class PoisonState {
        private int remainingTicks;
        private int tickUntilDamage;
        private final ResourceKey<Level> dimension;

        private PoisonState(int remainingTicks, int tickUntilDamage, ResourceKey<Level> dimension) {
            this.remainingTicks = remainingTicks;
            this.tickUntilDamage = tickUntilDamage;
            this.dimension = dimension;
        }

        private void refresh(int ticks) {
            remainingTicks = Math.max(remainingTicks, ticks);
        }
    }
}
