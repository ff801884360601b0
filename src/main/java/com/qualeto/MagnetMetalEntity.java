/*
 * Represents a piece of metal pulled off a mob. It is created on the server at 70% of the mob's
 * height and glides toward a fixed point on the magnet plant during its first 20 ticks; the server
 * removes it after 600 ticks. Its kind is held in synced entity data, clamped to 0–2, so clients
 * can choose the matching item through itemStack, and it is saved under one key.
 */
package com.qualeto;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class MagnetMetalEntity extends Entity {
   /**
    * Synced to clients; itemStack reads it to choose the item.
    */
   private static final EntityDataAccessor<Integer> METAL_KIND = SynchedEntityData.defineId(MagnetMetalEntity.class, EntityDataSerializers.INT);
   private static final String KIND_KEY = "MetalKind";
   private static final int MAX_AGE = 600;
   /**
    * A zero vector means no target. Only the four-argument constructor sets it, and it is not
    * saved, so an entity loaded from a save does not glide.
    */
   private Vec3 targetPos;

   public MagnetMetalEntity(final EntityType<? extends MagnetMetalEntity> entityType, final Level level) {
      super(entityType, level);
      this.noPhysics = true;
      this.targetPos = Vec3.ZERO;
   }

   public MagnetMetalEntity(final ServerLevel level, final Entity zombie, final Entity magnetShroom, final int metalKind) {
      this(QualeTo.MAGNET_METAL, level);
      this.setPos(zombie.getX(), zombie.getY() + zombie.getBbHeight() * 0.7, zombie.getZ());
      this.setMetalKind(metalKind);
      this.targetPos = new Vec3(magnetShroom.getX(), magnetShroom.getY() + magnetShroom.getBbHeight() * 0.75, magnetShroom.getZ());
   }

   protected void defineSynchedData(final SynchedEntityData.Builder builder) {
      builder.define(METAL_KIND, 0);
   }

   public void tick() {
      super.tick();
      if (this.level().isClientSide() || QualeToLicense.isEnabled()) {
         // Fly towards the magnet during the first second
         if (this.tickCount < 20 && this.targetPos.lengthSqr() > 1.0E-6) {
            // Each tick covers 18% of the remaining gap, so after 20 ticks about 0.82^20 ≈ 2% of
            // the original distance is left.
            Vec3 next = this.position().lerp(this.targetPos, 0.18);
            this.setPos(next.x, next.y, next.z);
         }

         // Only the server discards the entity on age.
         if (!this.level().isClientSide() && this.tickCount > MAX_AGE) {
            this.discard();
         }
      } else {
         this.discard();
      }
   }

   public boolean isPickable() {
      return false;
   }

   public boolean hurtServer(final ServerLevel level, final DamageSource source, final float amount) {
      return false;
   }

   protected void readAdditionalSaveData(final ValueInput input) {
      this.setMetalKind(input.getIntOr(KIND_KEY, 0));
   }

   protected void addAdditionalSaveData(final ValueOutput output) {
      output.putInt(KIND_KEY, this.metalKind());
   }

   public ItemStack itemStack() {
      // metalKind is clamped, so only 0–2 reach here, and 0 yields the bucket through default.
      return switch (this.metalKind()) {
         case 1 -> new ItemStack(Items.IRON_HELMET);
         case 2 -> new ItemStack(Items.IRON_PICKAXE);
         default -> new ItemStack(Items.BUCKET);
      };
   }

   private int metalKind() {
      // Clamping on both read and write keeps the value within 0–2; a saved 7, for example,
      // becomes 2.
      return Math.max(0, Math.min(2, this.entityData.get(METAL_KIND)));
   }

   private void setMetalKind(final int kind) {
      this.entityData.set(METAL_KIND, Math.max(0, Math.min(2, kind)));
   }
}
