/*
 * When suspicious sand from the desert pyramid or desert well archaeology table is brushed, this
 * may replace the dug-up item with a random primal seed packet. A HEAD hook on unpackLootTable
 * records whether the table qualifies before the vanilla body runs. A TAIL hook then rolls a 1 in
 * 12 chance and overwrites the item.
 */
package com.qualeto.mixin;

import com.qualeto.QualeToSeedPacketItem;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BrushableBlockEntity.class)
public abstract class BrushableBlockEntityMixin {
    @Shadow
    private ItemStack item;

    @Shadow
    private ResourceKey<LootTable> lootTable;

    /**
     * Carries the eligibility result from the HEAD hook to the TAIL hook of the same call on this
     * block entity.
     */
    @Unique
    private boolean qualeto$primalSeedEligible;

    @Inject(method = "unpackLootTable", at = @At("HEAD"))
    private void qualeto$captureArchaeologyTable(
            ServerLevel level,
            LivingEntity brusher,
            ItemInstance tool,
            CallbackInfo ci
    ) {
        this.qualeto$primalSeedEligible = isSuspiciousSandArchaeologyTable(this.lootTable);
    }

    @Inject(method = "unpackLootTable", at = @At("TAIL"))
    private void qualeto$addPrimalArchaeologySeed(
            ServerLevel level,
            LivingEntity brusher,
            ItemInstance tool,
            CallbackInfo ci
    ) {
        // nextInt(12) returns 0 to 11 and only 0 passes. A block that is not eligible returns
        // before rolling, so it draws nothing from the random source.
        if (!this.qualeto$primalSeedEligible || level.getRandom().nextInt(12) != 0) {
            return;
        }
        // This replaces the vanilla loot item; nothing is added beside it.
        this.item = QualeToSeedPacketItem.stackFor(randomPrimalSeed(level));
    }

    @Unique
    private static boolean isSuspiciousSandArchaeologyTable(ResourceKey<LootTable> key) {
        // A block with no loot table is never eligible.
        if (key == null) {
            return false;
        }
        // Compares the full namespaced id, so only these two vanilla tables qualify.
        String id = key.identifier().toString();
        return "minecraft:archaeology/desert_pyramid".equals(id)
                || "minecraft:archaeology/desert_well".equals(id);
    }

    @Unique
    private static String randomPrimalSeed(ServerLevel level) {
        // Each seed has a 1 in 4 share here, so any one seed comes from about 1 in 48 eligible
        // brushings.
        return switch (level.getRandom().nextInt(4)) {
            case 0 -> "primal_sunflower";
            case 1 -> "primal_peashooter";
            case 2 -> "primal_wallnut";
            default -> "primal_potatomine";
        };
    }
}
