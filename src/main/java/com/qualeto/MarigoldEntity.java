/*
 * Runs a night-sleeping plant that drops a random nugget after every 6000 awake ticks. tick counts
 * the cooldown down; at zero it arms a 10-tick action delay and starts the action animation. When
 * that delay reaches zero, dropNugget spawns a MarigoldNuggetEntity on the server and the cooldown
 * restarts. The cooldown does not advance during sleep.
 */
package com.qualeto;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class MarigoldEntity extends Plant {
   private static final int COOLDOWN_TIME = 6000;
   private static final int ACTION_DELAY = 10;
   public final AnimationState initAnimationState = new AnimationState();
   public final AnimationState idleAnimationState = new AnimationState();
   public final AnimationState actionAnimationState = new AnimationState();
   public final AnimationState sleepAnimationState = new AnimationState();
   /**
    * Starts full, so a new plant waits 6000 awake ticks (five minutes at 20 ticks per second)
    * before its first drop.
    */
   private int cooldown = COOLDOWN_TIME;
   private int actionDelayTicks = -1;

   public MarigoldEntity(final EntityType<? extends MarigoldEntity> entityType, final Level level) {
      super(entityType, level);
   }

   public boolean sleepsDuringNight() {
      return true;
   }

   public void tick() {
      super.tick();
      if (this.level().isClientSide() || QualeToLicense.isEnabled()) {
         if (this.isAlive()) {
            if (this.isMarigoldSleeping()) {
               // A pending drop is cancelled, but the cooldown is already zero, so the drop is
               // rearmed on the first awake tick.
               this.actionDelayTicks = -1;
               this.updateAnimationState();
            } else {
               if (this.cooldown > 0) {
                  this.cooldown--;
               }

               if (this.actionDelayTicks > 0) {
                  this.actionDelayTicks--;
               }

               if (this.actionDelayTicks == 0) {
                  this.dropNugget();
                  this.actionDelayTicks = -1;
                  this.cooldown = COOLDOWN_TIME;
               }

               // Placed after the drop check, so the tick that drops a nugget has already reset
               // the cooldown and cannot rearm at once.
               if (this.cooldown <= 0 && this.actionDelayTicks == -1) {
                  this.actionDelayTicks = ACTION_DELAY;
                  this.actionAnimationState.start(this.tickCount);
               }

               this.updateAnimationState();
            }
         }
      } else {
         this.discard();
      }
   }

   private void dropNugget() {
      if (this.level() instanceof ServerLevel serverLevel) {
         MarigoldNuggetEntity nugget = new MarigoldNuggetEntity(serverLevel, this.getX(), this.getY() + 0.5, this.getZ(), this.rollNugget());
         // A sideways push of at most ±0.04 plus an upward 0.18 pops the nugget out of the plant.
         nugget.setDeltaMovement((this.random.nextDouble() - 0.5) * 0.08, 0.18, (this.random.nextDouble() - 0.5) * 0.08);
         serverLevel.addFreshEntity(nugget);
      }
   }

   // 60% copper, 30% iron, 10% gold
   private int rollNugget() {
      // nextInt(100) gives 0–99: 0–59 is copper, 60–89 iron and 90–99 gold, so a roll of 75 yields
      // 1.
      int roll = this.random.nextInt(100);
      if (roll < 60) {
         return 0;
      } else {
         return roll < 90 ? 1 : 2;
      }
   }

   private void updateAnimationState() {
      this.initAnimationState.stop();
      if (this.isMarigoldSleeping()) {
         this.idleAnimationState.stop();
         this.actionAnimationState.stop();
         this.sleepAnimationState.startIfStopped(this.tickCount);
      } else {
         this.idleAnimationState.startIfStopped(this.tickCount);
         if (this.actionDelayTicks == -1) {
            this.actionAnimationState.stop();
         }

         this.sleepAnimationState.stop();
      }
   }

   private boolean isMarigoldSleeping() {
      return QualeToPlantCompat.isAsleep(this);
   }
}
