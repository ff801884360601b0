/*
 * Runs a day-sleeping plant that pulls metal off the nearest matching mob each time its cooldown
 * runs out. On the server, tryPullMetal picks the closest live mob that the peashooter targeting
 * rule accepts and whose type id or class name shows a bucket, helmet or pickaxe. It then calls
 * that mob's own removal method through reflection, trying several method names in order. Only
 * when a call succeeds does it spawn a MagnetMetalEntity flying from the mob to the plant and
 * start the action animation. The cooldown starts at 300 and also counts down during sleep and
 * startup.
 */
package com.qualeto;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Locale;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class MagnetShroomEntity extends Plant {
   private static final int STARTUP_DELAY = 20;
   private static final int SCAN_INTERVAL = 300;
   public final AnimationState initAnimationState = new AnimationState();
   public final AnimationState idleAnimationState = new AnimationState();
   public final AnimationState actionAnimationState = new AnimationState();
   public final AnimationState sleepAnimationState = new AnimationState();
   private int cooldown = SCAN_INTERVAL;

   public MagnetShroomEntity(final EntityType<? extends MagnetShroomEntity> entityType, final Level level) {
      super(entityType, level);
   }

   public boolean sleepsDuringDay() {
      return true;
   }

   public void tick() {
      super.tick();
      if (this.level().isClientSide() || QualeToLicense.isEnabled()) {
         if (this.isAlive()) {
            if (!QualeToPlantCompat.isAsleep(this) && this.tickCount > STARTUP_DELAY) {
               if (this.cooldown > 0) {
                  this.cooldown--;
                  this.updateAnimationState(false);
               } else {
                  boolean pulledMetal = this.tryPullMetal();
                  // The cooldown resets whether or not metal was pulled, so a failed scan waits
                  // another 300 ticks; on clients tryPullMetal always returns false.
                  this.cooldown = SCAN_INTERVAL;
                  this.updateAnimationState(pulledMetal);
               }
            } else {
               this.cooldown = Math.max(0, this.cooldown - 1);
               this.updateAnimationState(false);
            }
         }
      } else {
         this.discard();
      }
   }

   private boolean tryPullMetal() {
      if (!(this.level() instanceof ServerLevel serverLevel)) {
         return false;
      } else {
         double radius = this.getAttributeValue(Attributes.FOLLOW_RANGE);
         // Vertical reach is fixed at 3 blocks beyond the hitbox, while horizontal reach follows
         // the follow-range attribute.
         AABB searchBox = this.getBoundingBox().inflate(radius, 3.0, radius);
         Mob zombie = this.level().getEntitiesOfClass(Mob.class, searchBox, this::isMetalZombie).stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
         if (zombie == null) {
            return false;
         } else {
            // metalKind depends only on the type id and class name, so a mob already stripped of
            // its metal still matches isMetalZombie on later scans.
            int metalKind = metalKind(zombie);
            if (!removeMetal(zombie)) {
               return false;
            } else {
               serverLevel.addFreshEntity(new MagnetMetalEntity(serverLevel, zombie, this, metalKind));
               this.actionAnimationState.start(this.tickCount);
               return true;
            }
         }
      }
   }

   private boolean isMetalZombie(final Mob mob) {
      return mob.isAlive() && QualeToTargeting.canPeashooterTarget(this, mob) && metalKind(mob) >= 0;
   }

   // Guesses the worn metal from the entity id and class name: 0 bucket, 1 helmet, 2 pickaxe, -1 none
   private static int metalKind(final Mob mob) {
      // The lowercased registry id and class name are joined so one contains check covers both.
      // Bucket is tested first, so a name containing both bucket and helmet counts as 0.
      String id = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString().toLowerCase(Locale.ROOT) + " " + mob.getClass().getName().toLowerCase(Locale.ROOT);
      if (id.contains("bucket")) {
         return 0;
      } else if (!id.contains("football") && !id.contains("helmet")) {
         // An id containing digger but no bucket, football or helmet gives 2, for example; a mob
         // matching none of the words gives -1 and is skipped by isMetalZombie.
         return (!id.contains("digger") && !id.contains("pickaxe") && !id.contains("pick_axe")) ? -1 : 2;
      } else {
         return 1;
      }
   }

   // Tries the zombie's own removal methods via reflection
   private static boolean removeMetal(final Mob mob) {
      // Names are tried in array order, and for each name the no-argument form comes before the
      // boolean form; the first success stops the search. Kind -1 yields an empty array, so the
      // method returns false.
      for (String methodName : methodNamesFor(metalKind(mob))) {
         if (tryCallNoArg(mob, methodName) || tryCallBoolean(mob, methodName)) {
            return true;
         }
      }

      return false;
   }

   private static String[] methodNamesFor(final int metalKind) {
      return switch (metalKind) {
         // Each set-style name succeeds either as a public no-argument method or when called with
         // false through tryCallBoolean.
         case 0 -> new String[]{"removeBucket", "dropBucket", "setBucketless", "setHasBucket", "setBucket"};
         case 1 -> new String[]{"removeHelmet", "dropHelmet", "setHelmetless", "setHasHelmet", "setHelmet"};
         case 2 -> new String[]{"removePickaxe", "dropPickaxe", "removePick", "dropPick", "setHasPickaxe", "setPickaxe"};
         default -> new String[0];
      };
   }

   private static boolean tryCallNoArg(final Mob mob, final String methodName) {
      try {
         // getMethod finds only public methods, including inherited ones; a missing name throws
         // NoSuchMethodException, which is caught below as failure.
         Method method = mob.getClass().getMethod(methodName);
         // Only void and boolean returns are accepted. A void call counts as success, while a
         // boolean result counts only when it is true.
         if (method.getReturnType() != void.class
            && method.getReturnType() != boolean.class
            && method.getReturnType() != Boolean.class) {
            return false;
         } else {
            Object result = method.invoke(mob);
            return !(result instanceof Boolean) || (Boolean)result;
         }
      } catch (ReflectiveOperationException e) {
         return false;
      }
   }

   private static boolean tryCallBoolean(final Mob mob, final String methodName) {
      try {
         Method method = mob.getClass().getMethod(methodName, boolean.class);
         // The return value is ignored; any call that does not throw counts as success.
         method.invoke(mob, false);
         return true;
      } catch (ReflectiveOperationException e) {
         return false;
      }
   }

   private void updateAnimationState(final boolean pulled) {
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
         this.idleAnimationState.startIfStopped(this.tickCount);
         // The action animation started by a pull keeps running until the next tick divisible by
         // 20, between 1 and 20 ticks later.
         if (!pulled && this.tickCount % 20 == 0) {
            this.actionAnimationState.stop();
         }

         this.sleepAnimationState.stop();
      }
   }
}
