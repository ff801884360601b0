// Stand-in for Plantz's PazConfig: default sun costs per plant id, and the settings object with the taming threshold.
package joshxviii.plantz;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class PazConfig {
    public static final PazConfig INSTANCE = new PazConfig();

    // The loaded settings, kept private as Plantz keeps them.
    private static Settings config = new Settings();

    private final Map<Identifier, Integer> defaultSunCosts = new HashMap<>();

    private PazConfig() {
    }

    /** Sets the sun cost a plant id has when the settings give none. */
    public void putDefaultSunCost(Identifier id, int cost) {
        defaultSunCosts.put(id, cost);
    }

    /** The default sun cost put for the id, or null. */
    public Integer getDefaultSunCost(Identifier id) {
        return defaultSunCosts.get(id);
    }

    public static final class Settings {
        private int sunCostTamingThreshold = 30;

        public int getSunCostTamingThreshold() {
            return sunCostTamingThreshold;
        }
    }
}
