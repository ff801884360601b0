/*
 * Builds the area an attacker scans for targets and decides which mobs in it qualify.
 */
package com.qualeto;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.phys.AABB;

public final class QualeToTargeting {
    private static final double VERTICAL_TARGET_RANGE = 4.0D;

    private QualeToTargeting() {
    }

    public static AABB peashooterSearchBox(Entity entity, double horizontalRange) {
        // The caller sets horizontal reach; vertical reach is always 4 blocks above and below the
        // bounding box.
        return entity.getBoundingBox().inflate(horizontalRange, VERTICAL_TARGET_RANGE, horizontalRange);
    }

    /**
     * Accepts living hostile mobs other than the attacker, excluding plants and creepers.
     */
    public static boolean canPeashooterTarget(Entity attacker, Mob candidate) {
        return candidate != attacker
                && candidate.isAlive()
                && !QualeToEntityTags.isPlant(candidate)
                && candidate instanceof Enemy
                && !(candidate instanceof Creeper);
    }
}
