/*
 * Changes server-side damage for the mod's plants at the start of hurtServer. One hook rewrites
 * the amount parameter, halving damage to the primal wallnut from attackers whose type id or class
 * name contains "garg". The other hook cancels the hit outright, returning false, in four cases:
 * lightning against the two electric plants, fire damage against the two snapdragons, a plant
 * hitting its own owner, and any plant hit by damage that isPlantProjectileDamage accepts.
 */
package com.qualeto.mixin;

import com.qualeto.QualeTo;
import com.qualeto.QualeToEntityTags;
import com.qualeto.QualeToOwnership;
import com.qualeto.BeeNeedleEntity;
import com.qualeto.StarfruitStarEntity;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityDamageMixin {
    /**
     * argsOnly with ordinal 0 targets the first float parameter, the damage amount. For example, a
     * hit of 20 arrives as 10.
     */
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float qualeto$halveGargantuaDamageToPrimalWallnut(float amount, ServerLevel level, DamageSource source) {
        Entity target = (Entity) (Object) this;
        Entity attacker = source.getEntity();
        if (target.getType() != QualeTo.PRIMAL_WALLNUT || attacker == null || !isGargantua(attacker)) {
            return amount;
        }
        return amount * 0.5F;
    }

    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void qualeto$cancelPlantProjectileFriendlyFire(
            ServerLevel level,
            DamageSource source,
            float amount,
            CallbackInfoReturnable<Boolean> callback
    ) {
        Entity target = (Entity) (Object) this;
        Entity attacker = source.getEntity();
        // The checks run in order and the first match returns false, which skips the vanilla body
        // entirely.
        if (isElectricImmunePlant(target) && source.is(DamageTypes.LIGHTNING_BOLT)) {
            callback.setReturnValue(false);
            return;
        }
        if (isFireImmunePlant(target) && isFireDamage(source)) {
            callback.setReturnValue(false);
            return;
        }
        // Only the plant's owner is spared; the plant can still hurt other players.
        if (target instanceof Player player
                && attacker != null
                && QualeToEntityTags.isPlant(attacker)
                && QualeToOwnership.isOwner(attacker, player)) {
            callback.setReturnValue(false);
            return;
        }
        // isPlantProjectileDamage also accepts any damage caused by a plant, not only projectiles,
        // so plants never damage other plants through hurtServer.
        if (QualeToEntityTags.isPlant(target) && isPlantProjectileDamage(source)) {
            callback.setReturnValue(false);
        }
    }

    /**
     * Three tests, in order: the causing entity is a plant; the direct entity is one of the two
     * mod projectiles, which covers shots with no owner; or the direct entity is any Projectile
     * whose class lies in the named package.
     */
    private static boolean isPlantProjectileDamage(DamageSource source) {
        Entity directEntity = source.getDirectEntity();
        Entity owner = source.getEntity();
        if (owner != null && QualeToEntityTags.isPlant(owner)) {
            return true;
        }
        if (directEntity instanceof BeeNeedleEntity || directEntity instanceof StarfruitStarEntity) {
            return true;
        }
        return directEntity instanceof Projectile
                && directEntity.getClass().getName().startsWith("joshxviii.plantz.entity.projectile.");
    }

    private static boolean isElectricImmunePlant(Entity entity) {
        return entity.getType() == QualeTo.ZAPTAIL || entity.getType() == QualeTo.ELECTRIC_CURRANT;
    }

    private static boolean isFireImmunePlant(Entity entity) {
        return entity.getType() == QualeTo.SNAPDRAGON || entity.getType() == QualeTo.COLD_SNAPDRAGON;
    }

    private static boolean isFireDamage(DamageSource source) {
        return source.is(DamageTypes.IN_FIRE)
                || source.is(DamageTypes.ON_FIRE)
                || source.is(DamageTypes.LAVA)
                || source.is(DamageTypes.HOT_FLOOR);
    }

    private static boolean isGargantua(Entity entity) {
        Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        // A missing key gives an empty path, so only the class name can match. Lowercasing with
        // Locale.ROOT keeps the match the same under every default locale.
        String path = entityId == null ? "" : entityId.getPath().toLowerCase(Locale.ROOT);
        String className = entity.getClass().getName().toLowerCase(Locale.ROOT);
        return path.contains("garg") || className.contains("garg");
    }
}
