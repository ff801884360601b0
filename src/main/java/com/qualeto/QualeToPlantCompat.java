package com.qualeto;

import joshxviii.plantz.entity.plant.Plant;

public final class QualeToPlantCompat {
    private QualeToPlantCompat() {
    }

    /**
     * Day sleepers follow QualeToShroomSleep, night sleepers sleep while it is not bright outside,
     * and other plants never sleep. It reads only level state, so both sides agree.
     */
    public static boolean isAsleep(Plant plant) {
        if (plant.sleepsDuringDay()) {
            return QualeToShroomSleep.isSleeping(plant);
        }
        return plant.sleepsDuringNight() && !plant.level().isBrightOutside();
    }
}
