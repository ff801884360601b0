/*
 * Models a dropped nugget that falls with its own simple physics and gives its item to a player.
 * Each tick it adds gravity, moves, then applies damping; on the server it also offers itself to
 * nearby live players and expires after 6000 ticks. Its kind is kept in synced entity data,
 * clamped to 0–2, and saved under one key, and itemStack turns it into a copper, iron or gold
 * nugget. The nearby-player scan and playerTouch both go through tryGiveTo, which discards the
 * nugget only after an inventory accepts it.
 */
package com.qualeto;


import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class MarigoldNuggetEntity extends Entity {
   private static final EntityDataAccessor<Integer> NUGGET_KIND = SynchedEntityData.defineId(MarigoldNuggetEntity.class, EntityDataSerializers.INT);
   private static final String NUGGET_KIND_KEY = "NuggetKind";
   private static final int MAX_AGE = 6000;

   public MarigoldNuggetEntity(final EntityType<? extends MarigoldNuggetEntity> entityType, final Level level) {
      super(entityType, level);
      this.noPhysics = false;
   }

   public MarigoldNuggetEntity(final ServerLevel level, final double x, final double y, final double z, final int nuggetKind) {
      this(QualeTo.MARIGOLD_NUGGET, level);
      this.setPos(x, y, z);
      this.setNuggetKind(nuggetKind);
   }

   protected void defineSynchedData(final SynchedEntityData.Builder builder) {
      builder.define(NUGGET_KIND, 0);
   }

   public void tick() {
      super.tick();
      if (this.level().isClientSide() || QualeToLicense.isEnabled()) {
         Vec3 velocity = this.getDeltaMovement();
         if (!this.isNoGravity()) {
            // Gravity adds −0.03 per tick. Storing the velocity before move lets move zero any
            // component that hits a block, and the damping below then starts from that result.
            velocity = velocity.add(0.0, -0.03, 0.0);
         }

         this.setDeltaMovement(velocity);
         this.move(MoverType.SELF, velocity);
         // Damping is 0.6 on the ground and 0.98 in the air; a sideways speed of 0.1 on the
         // ground, for example, drops to 0.06 on the next tick.
         this.setDeltaMovement(this.getDeltaMovement().scale(this.onGround() ? 0.6 : 0.98));
         if (!this.level().isClientSide()) {
            this.pickupNearbyPlayer();
            if (this.tickCount > MAX_AGE) {
               this.discard();
            }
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

   public void playerTouch(final Player player) {
      // Uses the same server-only path as the scan, so a touch on the client has no effect.
      this.tryGiveTo(player);
   }

   protected void readAdditionalSaveData(final ValueInput input) {
      this.setNuggetKind(input.getIntOr(NUGGET_KIND_KEY, 0));
   }

   protected void addAdditionalSaveData(final ValueOutput output) {
      output.putInt(NUGGET_KIND_KEY, this.nuggetKind());
   }

   public ItemStack itemStack() {
      return switch (this.nuggetKind()) {
         case 1 -> new ItemStack(Items.IRON_NUGGET);
         case 2 -> new ItemStack(Items.GOLD_NUGGET);
         default -> new ItemStack(Items.COPPER_NUGGET);
      };
   }

   private int nuggetKind() {
      // Clamped on read as well as write, so any stored value maps to 0–2.
      return Math.max(0, Math.min(2, this.entityData.get(NUGGET_KIND)));
   }

   private void setNuggetKind(final int nuggetKind) {
      this.entityData.set(NUGGET_KIND, Math.max(0, Math.min(2, nuggetKind)));
   }

   private void pickupNearbyPlayer() {
      // Searches 0.75 blocks around the hitbox. The first player whose inventory accepts the item
      // ends the loop, since the nugget is discarded by then.
      for (Player player : this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(0.75), LivingEntity::isAlive)) {
         if (this.tryGiveTo(player)) {
            return;
         }
      }
   }

   private boolean tryGiveTo(final Player player) {
      if (player != null && !this.level().isClientSide()) {
         ItemStack stack = this.itemStack();
         // If the inventory cannot take the stack, the nugget stays in place and is offered again
         // on the next tick.
         if (!player.getInventory().add(stack)) {
            return false;
         } else {
            this.discard();
            return true;
         }
      } else {
         return false;
      }
   }
}
