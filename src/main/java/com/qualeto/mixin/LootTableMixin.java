/*
 * Adds a chance of a gatling pea seed packet to the item list any loot table produces. The table's
 * random sequence id decides the odds, so only the two trial chamber unique reward tables can
 * roll. The hook runs on return and adds to the returned list in place.
 */
package com.qualeto.mixin;

import com.qualeto.QualeToSeedPacketItem;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LootTable.class)
public abstract class LootTableMixin {
    @Shadow
    @Final
    private Optional<Identifier> randomSequence;

    @Inject(
            method = "getRandomItems(Lnet/minecraft/world/level/storage/loot/LootParams;Lnet/minecraft/util/RandomSource;)Lit/unimi/dsi/fastutil/objects/ObjectArrayList;",
            at = @At("RETURN")
    )
    private void qualeto$addTrialChambersGatlingPea(LootParams params, RandomSource random, CallbackInfoReturnable<ObjectArrayList<ItemStack>> callback) {
        // The odds are 1 in 6 for the unique reward table, 1 in 8 for the ominous one, and 0
        // elsewhere. The dropChance <= 0 test comes first because nextInt(0) throws, and tables
        // that don't qualify draw nothing from the random source.
        int dropChance = trialChambersGatlingChance();
        if (dropChance <= 0 || random.nextInt(dropChance) != 0) {
            return;
        }

        // If stackFor gives an empty stack, nothing is added.
        ItemStack seedPacket = QualeToSeedPacketItem.stackFor("gattlingpea");
        if (!seedPacket.isEmpty()) {
            callback.getReturnValue().add(seedPacket);
        }
    }

    private int trialChambersGatlingChance() {
        // A table without a random sequence id maps to 0 and never drops the packet.
        return randomSequence.map(Identifier::toString).map(id -> {
            if (id.equals("minecraft:chests/trial_chambers/reward_unique")) {
                return 6;
            }
            if (id.equals("minecraft:chests/trial_chambers/reward_ominous_unique")) {
                return 8;
            }
            return 0;
        }).orElse(0);
    }
}
