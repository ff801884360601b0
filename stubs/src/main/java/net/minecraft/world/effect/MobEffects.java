// Stand-in for Minecraft's MobEffects: the vanilla effects Qualeto applies, registered in BuiltInRegistries.MOB_EFFECT.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class MobEffects {
    // Slowness only marks the entity here: nothing in this stand-in walks.
    public static final Holder<MobEffect> SLOWNESS = register("slowness", new MobEffect());
    // Poison deals 1 magic damage every 25 ticks (halved per level) and never kills.
    public static final Holder<MobEffect> POISON = register("poison", new MobEffect() {
        @Override
        public boolean shouldApplyEffectTickThisTick(int remainingDuration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || remainingDuration % interval == 0;
        }

        @Override
        public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
            if (entity.getHealth() > 1.0F) {
                entity.hurtServer(level, entity.damageSources().magic(), 1.0F);
            }
            return true;
        }
    });

    private MobEffects() {
    }

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), effect);
    }
}
