/*
 * Gives a living target the Plantz mod's electrified effect for the given number of ticks.
 */
package com.qualeto;

import joshxviii.plantz.PazEffects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public final class QualeToPlantzEffects {
    private QualeToPlantzEffects() {
    }

    /**
     * Plantz's electrified effect at amplifier 0, with particles.
     */
    public static void electrify(LivingEntity target, int ticks) {
        // The false argument marks the effect as not ambient.
        target.addEffect(new MobEffectInstance(PazEffects.ELECTRIFIED, ticks, 0, false, true));
    }
}
