/*
 * Saves, loads and ticks the mod's ownership and zen data on every Mob. The save and load hooks
 * run at TAIL, after vanilla has written or read its own data. Both handle ownership first, then
 * zen. The tick hook runs QualeToZen.tick after each vanilla mob tick.
 */
package com.qualeto.mixin;

import com.qualeto.QualeToOwnership;
import com.qualeto.QualeToZen;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class MobOwnerDataMixin {
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void qualeto$saveOwner(ValueOutput output, CallbackInfo callback) {
        // Save and load call the two helpers in the same order, ownership then zen.
        QualeToOwnership.save((Mob) (Object) this, output);
        QualeToZen.save((Mob) (Object) this, output);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void qualeto$readOwner(ValueInput input, CallbackInfo callback) {
        QualeToOwnership.load((Mob) (Object) this, input);
        QualeToZen.load((Mob) (Object) this, input);
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void qualeto$tickZen(CallbackInfo callback) {
        // This runs for every Mob, not only plants; any filtering happens inside QualeToZen.tick.
        QualeToZen.tick((Mob) (Object) this);
    }
}
