// Stand-in for Plantz's effects: the electrified effect (a harmful marker; it acts on nothing by itself here).
package joshxviii.plantz;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public final class PazEffects {
    public static final Holder<MobEffect> ELECTRIFIED = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT,
            Identifier.fromNamespaceAndPath(Plantz.MOD_ID, "electrified"), new MobEffect());

    private PazEffects() {
    }
}
