package com.qualeto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Keeps targets shown frozen (the vanilla frozen-ticks visual) for a number of ticks.
 */
public final class QualeToFreezeVisuals {
    private static final Map<LivingEntity, Integer> FROZEN = new HashMap<>();

    private QualeToFreezeVisuals() {
    }

    /**
     * A shorter freeze never cuts a longer one that is still running.
     */
    public static void freeze(LivingEntity target, int ticks) {
        FROZEN.merge(target, ticks, Math::max);
        target.setTicksFrozen(target.getTicksRequiredToFreeze());
    }

    /**
     * Runs once per server level tick, for the targets in that level. Once the time is up the
     * target thaws the vanilla way.
     */
    public static void serverTick(ServerLevel level) {
        Iterator<Map.Entry<LivingEntity, Integer>> iterator = FROZEN.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<LivingEntity, Integer> entry = iterator.next();
            LivingEntity target = entry.getKey();
            if (target.level() != level) {
                continue;
            }
            if (target.isRemoved() || !target.isAlive() || entry.getValue() <= 0) {
                iterator.remove();
                continue;
            }
            target.setTicksFrozen(target.getTicksRequiredToFreeze());
            entry.setValue(entry.getValue() - 1);
        }
    }
}
