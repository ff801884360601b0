/*
 * Runs an electric plant that links with other currants nearby on the same block level and strings
 * a damaging fence between each linked pair. On each server tick after startup, it collects the
 * linked currants nearest first and stores the nearest one's id in synced data. It puts itself and
 * every linked currant on a shared scoreboard team with a glowing outline, and it draws spark
 * lines between them. Fence damage has to wait for a 200-tick recharge and a 20-tick interval, and
 * a separate 30-tick melee zap hits enemies that touch the plant. For each pair, only the currant
 * with the lower entity id fires the fence and draws the sparks.
 */
package com.qualeto;

import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public final class ElectricCurrantEntity extends AbstractQualeToPlantEntity {
    /**
     * Entity id of the nearest linked currant, synced to clients. It holds NO_LINK when there is
     * no partner, and only the server writes it, through setLinkedCurrantId.
     */
    private static final EntityDataAccessor<Integer> LINKED_CURRANT_ID = SynchedEntityData.defineId(ElectricCurrantEntity.class, EntityDataSerializers.INT);
    private static final String TEAM_NAME = "qualeto_currant";
    private static final ColorParticleOption PINK_SPARK = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 1.0F, 0.12F, 0.95F);
    private static final int RECHARGE_TICKS = 200;
    private static final int FENCE_DAMAGE_INTERVAL = 20;
    private static final int MELEE_DAMAGE_INTERVAL = 30;
    private static final int NO_LINK = -1;
    private static final double FENCE_RANGE = 8.0;
    private static final double FENCE_DAMAGE_RADIUS = 0.8;

    /**
     * Counts down each tick after startup, and fences may fire only once it reaches zero. It
     * resets to 200 only when a fence actually hit something, so a fence that hits nothing stays
     * armed.
     */
    private int rechargeTicks = RECHARGE_TICKS;
    /**
     * Ticks until the fence may fire again. It is set to 20 on every fence attempt, whether or not
     * anything was hit.
     */
    private int fenceDamageTicks;
    /**
     * Ticks until the next melee zap. It is set only when a zap lands.
     */
    private int meleeDamageTicks;

    public ElectricCurrantEntity(EntityType<? extends ElectricCurrantEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(LINKED_CURRANT_ID, NO_LINK);
    }

    @Override
    public void tick() {
        super.tick();
        if (!isAlive()) {
            return;
        }
        if (tickCount <= STARTUP_DELAY) {
            updateAnimationState();
            return;
        }

        // The cooldowns count down on both client and server, but only the server acts on them
        // below.
        if (rechargeTicks > 0) {
            rechargeTicks--;
        }
        if (fenceDamageTicks > 0) {
            fenceDamageTicks--;
        }
        if (meleeDamageTicks > 0) {
            meleeDamageTicks--;
        }

        if (!level().isClientSide() && level() instanceof ServerLevel serverLevel) {
            List<ElectricCurrantEntity> linked = linkedCurrants(serverLevel);
            // The list is sorted by distance, so the first entry is the nearest partner. Its id is
            // what remove later uses to find which partner to un-glow.
            ElectricCurrantEntity partner = linked.isEmpty() ? null : linked.get(0);
            setLinkedCurrantId(partner == null ? NO_LINK : partner.getId());
            if (partner != null) {
                addToPinkTeam(serverLevel, this);
                for (ElectricCurrantEntity current : linked) {
                    addToPinkTeam(serverLevel, current);
                    drawFallbackSparks(serverLevel, current);
                }
                if (rechargeTicks <= 0) {
                    activateFences(serverLevel, linked);
                }
            } else {
                // With no partner in range, this currant clears its own outline here. remove
                // clears a partner's outline.
                setGlowingTag(false);
            }
            // The melee zap runs whether or not a partner exists.
            meleeZap(serverLevel);
        }
        updateAnimationState();
    }

    public int getLinkedCurrantId() {
        return entityData.get(LINKED_CURRANT_ID);
    }

    public double getCurrentLinkRange() {
        return FENCE_RANGE;
    }

    private void setLinkedCurrantId(int id) {
        if (getLinkedCurrantId() != id) {
            entityData.set(LINKED_CURRANT_ID, id);
        }
    }

    private List<ElectricCurrantEntity> linkedCurrants(ServerLevel level) {
        double range = getCurrentLinkRange();
        // The box reaches 8 blocks on each horizontal side but only 0.25 vertically, as a coarse
        // pre-filter. canLinkWith then applies the true distance limit and the same-block-Y rule.
        AABB box = getBoundingBox().inflate(range, 0.25, range);
        return level.getEntitiesOfClass(ElectricCurrantEntity.class, box, this::canLinkWith).stream()
            .sorted(Comparator.comparingDouble(this::distanceToSqr))
            .toList();
    }

    private boolean canLinkWith(ElectricCurrantEntity other) {
        if (other == this || !other.isAlive()) {
            return false;
        }
        double range = getCurrentLinkRange();
        // The squared distance must be at most 64. For example, a currant 6 blocks east and 3
        // north gives 36 + 9 = 45 and links. One 6 east and 6 north gives 72 and is left out, even
        // though it sits inside the search box.
        return distanceToSqr(other) <= range * range
            && blockPosition().getY() == other.blockPosition().getY();
    }

    private void activateFences(ServerLevel level, List<ElectricCurrantEntity> linked) {
        if (fenceDamageTicks > 0) {
            return;
        }
        fenceDamageTicks = FENCE_DAMAGE_INTERVAL;
        boolean damagedFence = false;
        for (ElectricCurrantEntity other : linked) {
            // Only the lower id of each pair fires their shared fence, so the segment between two
            // currants is checked once per interval, not twice.
            if (getId() > other.getId()) {
                continue;
            }
            damagedFence |= activateFence(level, other);
        }
        if (damagedFence) {
            rechargeTicks = RECHARGE_TICKS;
        }
        // The action animation plays on every fence attempt, even when no mob was hit.
        startAction(8);
    }

    private boolean activateFence(ServerLevel level, ElectricCurrantEntity other) {
        Vec3 start = electricCenter(this);
        Vec3 end = electricCenter(other);
        // minmax merges the two currants' boxes and adds a margin. The segment test below then
        // keeps only mobs close to the actual line.
        AABB box = getBoundingBox().minmax(other.getBoundingBox()).inflate(0.75, 1.0, 0.75);
        List<Mob> mobs = level.getEntitiesOfClass(Mob.class, box, this::canAttackTarget);
        boolean damagedAny = false;
        for (Mob mob : mobs) {
            Vec3 center = mob.position().add(0.0, mob.getBbHeight() * 0.5, 0.0);
            // The mob's mid-height point must lie within 0.8 of the segment, which means a squared
            // distance of at most 0.64.
            if (distanceToSegmentSqr(center, start, end) <= FENCE_DAMAGE_RADIUS * FENCE_DAMAGE_RADIUS) {
                electrifiedDamage(level, mob, 5.0F);
                // Sets the struck mob's target to the nearer of the two fence ends, and ties go to
                // this currant.
                mob.setTarget(nearestCurrantTo(mob, other));
                damagedAny = true;
            }
        }
        return damagedAny;
    }

    private void meleeZap(ServerLevel level) {
        if (meleeDamageTicks > 0) {
            return;
        }
        // Finds enemies whose boxes touch this plant's box grown by 0.15. Only the first one in
        // the returned list is struck.
        Mob target = enemyMobsIn(getBoundingBox().inflate(0.15)).stream()
            .findFirst()
            .orElse(null);
        if (target != null) {
            // The 30-tick wait starts only after a hit, so when nothing is found the check repeats
            // on the next tick.
            meleeDamageTicks = MELEE_DAMAGE_INTERVAL;
            electrifiedDamage(level, target, 2.0F);
            startAction(8);
        }
    }

    private void electrifiedDamage(ServerLevel level, LivingEntity target, float amount) {
        // Applies the electrify effect for 60 ticks before dealing the damage.
        QualeToPlantzEffects.electrify(target, 60);
        damage(level, target, amount);
    }

    private ElectricCurrantEntity nearestCurrantTo(Mob mob, ElectricCurrantEntity fallback) {
        return mob.distanceToSqr(this) <= mob.distanceToSqr(fallback) ? this : fallback;
    }

    private static void addToPinkTeam(ServerLevel level, ElectricCurrantEntity entity) {
        Scoreboard scoreboard = level.getScoreboard();
        PlayerTeam team = scoreboard.getPlayerTeam(TEAM_NAME);
        // The team is created on first use and shared by every currant in the level. Its light
        // purple color sets the tint of the glowing outline.
        if (team == null) {
            team = scoreboard.addPlayerTeam(TEAM_NAME);
            team.setColor(ChatFormatting.LIGHT_PURPLE);
        }
        // This runs every tick for each linked currant, including the calling one. Membership is
        // keyed by scoreboard name.
        scoreboard.addPlayerToTeam(entity.getScoreboardName(), team);
        entity.setGlowingTag(true);
    }

    private static Vec3 electricCenter(ElectricCurrantEntity entity) {
        return entity.position().add(0.0, entity.getBbHeight() * 0.5, 0.0);
    }

    private void drawFallbackSparks(ServerLevel level, ElectricCurrantEntity other) {
        // Sparks are drawn only by the lower-id currant of a pair, and only on ticks where
        // tickCount is a multiple of 4.
        if (getId() > other.getId() || (tickCount & 3) != 0) {
            return;
        }
        Vec3 start = electricCenter(this);
        Vec3 end = electricCenter(other);
        Vec3 delta = end.subtract(start);
        // A horizontal vector at right angles to the line, used to jitter the sparks sideways.
        // When the two centers coincide horizontally it is left unnormalized, which avoids
        // dividing by zero.
        Vec3 perpendicular = new Vec3(-delta.z, 0.0, delta.x);
        if (perpendicular.lengthSqr() > 1.0e-6) {
            perpendicular = perpendicular.normalize();
        }
        // Places eleven points at 0, 0.1, ... up to 1.0 along the line. Each point is pushed
        // sideways by a random offset in the range [-0.06, 0.06).
        for (int i = 0; i <= 10; i++) {
            double progress = i / 10.0;
            double wave = (getRandom().nextDouble() - 0.5) * 0.12;
            Vec3 point = start.add(delta.scale(progress)).add(perpendicular.scale(wave));
            level.sendParticles(PINK_SPARK, point.x, point.y, point.z, 1, 0.015, 0.015, 0.015, 0.0);
        }
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        if (!level().isClientSide() && level() instanceof ServerLevel serverLevel) {
            // Clears the partner's outline only when the partner's own nearest link is this
            // currant. If the partner still has other links, its next tick turns the outline back
            // on.
            int linkedId = getLinkedCurrantId();
            if (linkedId != NO_LINK
                && serverLevel.getEntity(linkedId) instanceof ElectricCurrantEntity partner
                && partner.getLinkedCurrantId() == getId()) {
                partner.setGlowingTag(false);
            }
        }
        super.remove(reason);
    }

    private static double distanceToSegmentSqr(Vec3 point, Vec3 start, Vec3 end) {
        Vec3 segment = end.subtract(start);
        double lengthSqr = segment.lengthSqr();
        // When both ends coincide, the segment collapses to a point, which also avoids dividing by
        // zero below.
        if (lengthSqr <= 1.0e-6) {
            return point.distanceToSqr(start);
        }
        // Projects the point onto the line and clamps the result to the segment. For example,
        // start (0,0,0), end (4,0,0) and point (2,0.5,0) give progress 0.5, nearest point (2,0,0)
        // and squared distance 0.25, which is inside the 0.64 fence limit. Point (5,0,0) clamps to
        // 1 and gives 1.0, which is outside.
        double progress = Math.max(0.0, Math.min(1.0, point.subtract(start).dot(segment) / lengthSqr));
        return point.distanceToSqr(start.add(segment.scale(progress)));
    }
}
