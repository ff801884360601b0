/*
 * Drives a day-sleeping shooter plant that fires three-card bursts at the nearest valid mob. After
 * a 20-tick startup, each time attackCooldown runs out, startAttack arms a 2-tick action delay.
 * When that delay ends, queueCards stores a flat direction and three cards, and tickCardBurst
 * spawns one card every few ticks on the server. Sleeping or having no target clears the pending
 * delay and queue. currentTarget reuses one cached target and rescans only periodically, and
 * updateAnimationState maps these phases onto four animation states.
 */
package com.qualeto;

import java.util.Comparator;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class MagicShroomEntity extends Plant {
   /**
    * Trace from startAttack at tick T: cards are queued and the first fires at T+2, the others at
    * T+8 and T+14, and the next attack starts at T+24, so a whole burst fits inside one cooldown.
    */
   private static final int COOLDOWN_TIME = 24;
   private static final int STARTUP_DELAY = 20;
   private static final int ACTION_DELAY = 2;
   private static final int CARD_BURST_DELAY = 5;
   private static final int TARGET_SCAN_INTERVAL = 5;
   private static final double PROJECTILE_VELOCITY = 0.9;
   private static final float PROJECTILE_INACCURACY = 0.0F;
   public final AnimationState initAnimationState = new AnimationState();
   public final AnimationState idleAnimationState = new AnimationState();
   public final AnimationState actionAnimationState = new AnimationState();
   public final AnimationState sleepAnimationState = new AnimationState();
   private int attackCooldown;
   /**
    * -1 means no action is pending; a positive value counts down, and reaching 0 is the tick the
    * cards are queued.
    */
   private int actionDelayTicks = -1;
   private int queuedCards;
   private int cardBurstDelay;
   /**
    * Unit vector in the horizontal plane, saved at queue time so the whole burst keeps one aim
    * even if the target moves.
    */
   private Vec3 queuedCardDirection = Vec3.ZERO;
   /**
    * Kept across ticks so currentTarget can reuse it without searching a box every tick.
    */
   private LivingEntity cachedTarget;

   public MagicShroomEntity(final EntityType<? extends MagicShroomEntity> entityType, final Level level) {
      super(entityType, level);
   }

   public boolean sleepsDuringDay() {
      return true;
   }

   public void tick() {
      super.tick();
      // The client always runs this logic. On the server, the entity is discarded whenever
      // QualeToLicense.isEnabled() is false.
      if (this.level().isClientSide() || QualeToLicense.isEnabled()) {
         if (this.isAlive()) {
            if (QualeToPlantCompat.isAsleep(this)) {
               this.setAggressive(false);
               // The cooldown keeps running down while asleep, so an attack may start on the first
               // awake tick that has a target.
               this.attackCooldown = Math.max(0, this.attackCooldown - 1);
               this.actionDelayTicks = -1;
               this.queuedCards = 0;
               this.updateAnimationState();
            } else if (this.tickCount <= STARTUP_DELAY) {
               this.setAggressive(false);
               this.updateAnimationState();
            } else {
               LivingEntity target = this.currentTarget();
               if (target == null) {
                  this.setAggressive(false);
                  this.attackCooldown = Math.max(0, this.attackCooldown - 1);
                  this.actionDelayTicks = -1;
                  this.queuedCards = 0;
                  this.updateAnimationState();
               } else {
                  this.setAggressive(true);
                  this.getLookControl().setLookAt(target, 30.0F, 30.0F);
                  this.lookAt(target, 30.0F, 30.0F);
                  if (this.attackCooldown > 0) {
                     this.attackCooldown--;
                  }

                  if (this.actionDelayTicks > 0) {
                     this.actionDelayTicks--;
                  }

                  // Reached once per startAttack, two ticks after it; resetting to -1 stops cards
                  // from being queued again on later ticks.
                  if (this.actionDelayTicks == 0) {
                     this.queueCards(target);
                     this.actionDelayTicks = -1;
                  }

                  this.tickCardBurst();
                  // Checked after tickCardBurst, so cards queued by this attack start firing two
                  // ticks later, not on this tick.
                  if (this.attackCooldown <= 0) {
                     this.startAttack();
                  }

                  this.updateAnimationState();
               }
            }
         }
      } else {
         this.discard();
      }
   }

   private void startAttack() {
      this.attackCooldown = COOLDOWN_TIME;
      this.actionDelayTicks = ACTION_DELAY;
      this.actionAnimationState.start(this.tickCount);
   }

   private void queueCards(final LivingEntity target) {
      // Y is zeroed so cards fly flat. A target straight above or below (squared horizontal
      // distance at most 1e-6) queues nothing, and the attack animation plays without cards.
      Vec3 delta = new Vec3(target.getX() - this.getX(), 0.0, target.getZ() - this.getZ());
      if (!(delta.lengthSqr() <= 1.0E-6)) {
         this.queuedCardDirection = delta.normalize();
         this.queuedCards = 3;
         this.cardBurstDelay = 0;
      }
   }

   private void tickCardBurst() {
      if (this.queuedCards > 0) {
         if (this.cardBurstDelay > 0) {
            this.cardBurstDelay--;
         } else if (this.level() instanceof ServerLevel serverLevel) {
            // A zero direction cannot aim a shot, so the queue is cleared instead of spawning
            // cards.
            if (this.queuedCardDirection.lengthSqr() <= 1.0E-6) {
               this.queuedCards = 0;
            } else {
               CardEntity card = new CardEntity(serverLevel, this);
               card.setPos(this.getX(), this.getY() + this.getEyeHeight(), this.getZ());
               serverLevel.addFreshEntity(card);
               // The card is placed at eye height and added to the level before being shot, with
               // zero inaccuracy so it follows the stored direction exactly.
               card.shoot(this.queuedCardDirection.x, 0.0, this.queuedCardDirection.z, (float)PROJECTILE_VELOCITY, PROJECTILE_INACCURACY);
               this.queuedCards--;
               // Five waiting ticks plus the firing tick put successive cards 6 ticks apart.
               this.cardBurstDelay = CARD_BURST_DELAY;
            }
         }
      }
   }

   private void updateAnimationState() {
      if (QualeToPlantCompat.isAsleep(this)) {
         this.initAnimationState.stop();
         this.idleAnimationState.stop();
         this.actionAnimationState.stop();
         this.sleepAnimationState.startIfStopped(this.tickCount);
      } else if (this.tickCount <= STARTUP_DELAY) {
         this.initAnimationState.startIfStopped(this.tickCount);
         this.idleAnimationState.stop();
         this.actionAnimationState.stop();
         this.sleepAnimationState.stop();
      } else {
         this.initAnimationState.stop();
         if (QualeToPlantCompat.isAsleep(this)) {
            this.idleAnimationState.stop();
            this.actionAnimationState.stop();
            this.sleepAnimationState.startIfStopped(this.tickCount);
         } else {
            this.idleAnimationState.startIfStopped(this.tickCount);
            // With a target, startAttack has just reset the cooldown, so this holds mainly once
            // the cooldown has run out with no target.
            if (this.attackCooldown <= 0 && this.actionDelayTicks == -1) {
               this.actionAnimationState.stop();
            }

            this.sleepAnimationState.stop();
         }
      }
   }

   private LivingEntity findTarget() {
      // peashooterSearchBox shapes the area from the follow range. Among the mobs canShoot
      // accepts, the one nearest by squared distance wins, or null if there are none.
      AABB searchBox = QualeToTargeting.peashooterSearchBox(this, this.getAttributeValue(Attributes.FOLLOW_RANGE));
      return this.level().getEntitiesOfClass(Mob.class, searchBox, this::canShoot).stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
   }

   private LivingEntity currentTarget() {
      double followRange = this.getAttributeValue(Attributes.FOLLOW_RANGE);
      // The cache is kept while it is still a shootable mob within follow range, compared as
      // squared distances; a null cache fails the instanceof test.
      if (this.cachedTarget instanceof Mob
         && this.canShoot((Mob)this.cachedTarget)
         && !(this.distanceToSqr(this.cachedTarget) > followRange * followRange)) {
         return this.cachedTarget;
      } else {
         this.cachedTarget = null;
         // Only rescan for a new target every few ticks
         if (this.tickCount % TARGET_SCAN_INTERVAL != 0) {
            // Between scans the plant reports no target, so after losing one it can stay idle for
            // up to 4 ticks.
            return null;
         } else {
            this.cachedTarget = this.findTarget();
            return this.cachedTarget;
         }
      }
   }

   private boolean canShoot(final Mob target) {
      return QualeToTargeting.canPeashooterTarget(this, target);
   }
}
