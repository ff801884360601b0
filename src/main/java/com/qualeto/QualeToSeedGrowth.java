/*
 * Handles a player's interaction with one of the plant mobs on the server. When the owner uses a
 * shovel, the plant is dug up into a seed-packet item. With any other held item, the interaction
 * goes first to the water handler and then to the sun handler, and the first result that is not
 * PASS is returned. Plants are recognised through the type-to-name table in QualeToSeedPacketItem,
 * which also builds the dropped packet.
 */
package com.qualeto;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class QualeToSeedGrowth {
    private QualeToSeedGrowth() {
    }

    public static InteractionResult interact(LivingEntity entity, Player player, InteractionHand hand) {
        // On the client this returns PASS, so every effect below runs only on the server.
        if (!(entity.level() instanceof ServerLevel level)) {
            return InteractionResult.PASS;
        }
        String plantName = plantName(entity);
        // Entity types with no plant name are not plants, so they are left to other handlers.
        if (plantName == null) {
            return InteractionResult.PASS;
        }
        ItemStack stack = player.getItemInHand(hand);
        // Shovel digs the plant back up into a seed packet.
        if (stack.is(ItemTags.SHOVELS)) {
            // Ownership is checked before any tool damage or removal, so a non-owner's shovel is
            // left untouched and only a red overlay is shown.
            if (!QualeToOwnership.isOwner(entity, player)) {
                player.sendOverlayMessage(
                        Component.translatable("message.plantz.not_yours", entity.getName())
                                .withStyle(ChatFormatting.RED)
                );
                return InteractionResult.FAIL;
            }
            // Creative players pass dropItem=false, so an unnamed plant simply vanishes. Shovel
            // wear (4 points), the sound and the particles happen only when the plant was actually
            // removed.
            if (dropAsSeedPacketItem(level, entity, plantName, !player.isCreative())) {
                stack.hurtAndBreak(4, player, hand.asEquipmentSlot());
                entity.playSound(SoundEvents.ROOTED_DIRT_BREAK, 1.0F, 1.0F);
                // The dirt-style particles copy the block under the plant: 16 of them, spread 0.25
                // horizontally, just above its feet.
                level.sendParticles(
                        new BlockParticleOption(ParticleTypes.BLOCK, level.getBlockState(entity.blockPosition().below())),
                        entity.getX(), entity.getY() + 0.05D, entity.getZ(),
                        16, 0.25D, 0.0D, 0.25D, 0.4D
                );
            }
            return InteractionResult.SUCCESS_SERVER;
        }
        // Water is tried before sun, so an item that both handlers accept is treated as water.
        InteractionResult water = QualeToZen.processWaterItem(entity, player, stack, hand);
        if (water != InteractionResult.PASS) {
            return water;
        }
        InteractionResult sun = QualeToZen.processSunItem(entity, player, stack, hand);
        if (sun != InteractionResult.PASS) {
            return sun;
        }
        return InteractionResult.PASS;
    }

    /**
     * Drop the plant as a seed packet entity. If {@code dropItem} is false (creative) and the plant
     * has no custom name, just discard it.
     */
    private static boolean dropAsSeedPacketItem(ServerLevel level, LivingEntity entity, String plantName, boolean dropItem) {
        // A named plant always drops its packet, even in creative, and the name is copied onto it
        // so it survives replanting.
        if (dropItem || entity.hasCustomName()) {
            ItemStack packet = QualeToSeedPacketItem.stackFor(entity.getType());
            if (entity.hasCustomName()) {
                packet.set(DataComponents.CUSTOM_NAME, entity.getCustomName());
            }
            ItemEntity droppedItem = new ItemEntity(level, entity.getX(), entity.getY() + 0.5D, entity.getZ(), packet);
            // If the world refuses the item entity, the plant is not discarded and false tells the
            // caller to skip the effects.
            if (!level.addFreshEntity(droppedItem)) {
                return false;
            }
        }
        entity.discard();
        return true;
    }

    /**
     * Returns null for every type outside the plant table.
     */
    private static String plantName(LivingEntity entity) {
        return QualeToSeedPacketItem.plantForType(entity.getType());
    }
}
