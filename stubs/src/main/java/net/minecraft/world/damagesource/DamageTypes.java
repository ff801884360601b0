// Stand-in for Minecraft's DamageTypes: the keys of the damage types Qualeto and the stand-ins use.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only ten damage type keys are declared; Minecraft's DamageTypes declares many more, such as
 * fall, drown and generic.
 */
public final class DamageTypes {
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> LAVA = key("lava");
    public static final ResourceKey<DamageType> HOT_FLOOR = key("hot_floor");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> CACTUS = key("cactus");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> THROWN = key("thrown");
    public static final ResourceKey<DamageType> EXPLOSION = key("explosion");
    public static final ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");

    private DamageTypes() {
    }

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }
}
