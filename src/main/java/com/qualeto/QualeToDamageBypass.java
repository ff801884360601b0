package com.qualeto;

import net.minecraft.world.entity.LivingEntity;

public final class QualeToDamageBypass {
    private QualeToDamageBypass() {
    }

    /**
     * Clears the invulnerability left by the last hit, so the next hurtServer call takes full
     * effect even within the same tick.
     */
    public static void resetPlantDamageImmunity(LivingEntity target) {
        target.invulnerableTime = 0;
    }
}
