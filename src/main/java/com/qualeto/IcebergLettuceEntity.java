/*
 * Acts as a one-shot trap plant. On each server tick while it is alive and not yet triggered, it
 * looks for an enemy mob in a box slightly larger than its own. On finding one, it slows that mob
 * for 200 ticks and any grounded enemies in a wider box for 60 ticks, then removes itself.
 */
package com.qualeto;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public final class IcebergLettuceEntity extends AbstractQualeToPlantEntity {
   /**
    * Set only in trigger and never reset; once true, the contact check in tick is skipped for the
    * rest of the entity's life.
    */
   private boolean triggered;

   public IcebergLettuceEntity(final EntityType<? extends IcebergLettuceEntity> entityType, final Level level) {
      super(entityType, level);
   }

   public void tick() {
      super.tick();
      if (this.isAlive()) {
         if (!this.level().isClientSide() && !this.triggered) {
            // Inflating by 0.12 on every side catches mobs just touching the hitbox; only the
            // first mob in the returned list triggers the trap.
            Mob touchingMob = this.enemyMobsIn(this.getBoundingBox().inflate(0.12)).stream().findFirst().orElse(null);
            if (touchingMob != null) {
               this.trigger(touchingMob);
            }
         }

         this.updateAnimationState();
      }
   }

   private void trigger(final Mob triggerMob) {
      if (!(this.level() instanceof ServerLevel serverLevel)) {
      } else {
         this.triggered = true;
         // Amplifier 255 for 200 ticks (10 seconds at 20 ticks per second) holds the mob nearly
         // still; the booleans are ambient false and visible true.
         triggerMob.addEffect(
            new MobEffectInstance(
               MobEffects.SLOWNESS, 200, 255, false, true
            )
         );
         QualeToFreezeVisuals.freeze(triggerMob, 200);

         // Grounded enemies around the lettuce get a shorter freeze
         for (Mob affected : this.enemyMobsIn(this.getBoundingBox().inflate(2.0, 1.0, 2.0))) {
            // The triggering mob also lies inside this wider box, so it is processed again here if
            // it stands on the ground.
            if (affected.onGround()) {
               affected.addEffect(
                  new MobEffectInstance(
                     MobEffects.SLOWNESS, 60, 255, false, true
                  )
               );
               QualeToFreezeVisuals.freeze(affected, 60);
            }
         }

         this.startAction(8);
         this.discard();
      }
   }
}
