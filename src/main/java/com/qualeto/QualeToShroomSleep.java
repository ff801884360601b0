/*
 * Treats an entity as asleep only while the level is bright outside and sky light at its eye block
 * is at least 7, so roofed or shaded entities stay awake.
 */
package com.qualeto;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

public final class QualeToShroomSleep {
    private QualeToShroomSleep() {
    }

    public static boolean isSleeping(LivingEntity entity) {
        Level level = entity.level();
        BlockPos eyePos = BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ());
        return level.isBrightOutside() && level.getBrightness(LightLayer.SKY, eyePos) >= 7;
    }
}
