// Stand-in for Minecraft's DamageSources: factory of the damage sources Qualeto and the stand-ins deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSources {
    public DamageSource inFire() {
        return new DamageSource(DamageTypes.IN_FIRE);
    }

    public DamageSource onFire() {
        return new DamageSource(DamageTypes.ON_FIRE);
    }

    public DamageSource lava() {
        return new DamageSource(DamageTypes.LAVA);
    }

    public DamageSource hotFloor() {
        return new DamageSource(DamageTypes.HOT_FLOOR);
    }

    public DamageSource lightningBolt() {
        return new DamageSource(DamageTypes.LIGHTNING_BOLT);
    }

    public DamageSource cactus() {
        return new DamageSource(DamageTypes.CACTUS);
    }

    public DamageSource magic() {
        return new DamageSource(DamageTypes.MAGIC);
    }

    public DamageSource thrown(Entity projectile, Entity owner) {
        return new DamageSource(DamageTypes.THROWN, projectile, owner);
    }

    // With a causing entity the explosion counts as that entity's, as in the game.
    public DamageSource explosion(Entity direct, Entity causing) {
        return new DamageSource(causing != null && direct != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing);
    }
}
