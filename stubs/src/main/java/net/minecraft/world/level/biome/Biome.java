// Stand-in for Minecraft's Biome: here only its spawn settings.
package net.minecraft.world.level.biome;

public class Biome {
    private final MobSpawnSettings mobSettings = new MobSpawnSettings();

    public MobSpawnSettings getMobSettings() {
        return mobSettings;
    }
}
