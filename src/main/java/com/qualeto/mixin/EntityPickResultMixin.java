/*
 * Makes pick-block on a plant entity give its seed packet. The hook runs at the start of
 * getPickResult. For an entity tagged as a plant with a non-empty packet, setReturnValue ends the
 * call with that stack. Otherwise the vanilla result is used.
 */
package com.qualeto.mixin;

import com.qualeto.QualeToEntityTags;
import com.qualeto.QualeToSeedPacketItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntityPickResultMixin {
    @Inject(method = "getPickResult", at = @At("HEAD"), cancellable = true)
    private void qualeto$pickSeedPacket(CallbackInfoReturnable<ItemStack> callback) {
        // The double cast is needed because the mixin class is not an Entity subtype at compile
        // time.
        Entity entity = (Entity) (Object) this;
        if (!QualeToEntityTags.isPlant(entity)) {
            return;
        }

        ItemStack seedPacket = QualeToSeedPacketItem.stackFor(entity.getType());
        // An empty stack means no packet maps to this type, so the vanilla pick result is kept.
        if (!seedPacket.isEmpty()) {
            callback.setReturnValue(seedPacket);
        }
    }
}
