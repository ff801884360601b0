// Stand-in for Minecraft's MobEffect: an effect kind; subclasses act on the entity every tick they choose.
package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /** Whether applyEffectTick runs this tick; plain effects never act per tick. */
    public boolean shouldApplyEffectTickThisTick(int remainingDuration, int amplifier) {
        return false;
    }

    /** Returns false when the effect should end now. */
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        return true;
    }
}
