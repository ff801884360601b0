// Stand-in for Minecraft's ColorParticleOption: a coloured particle.
package net.minecraft.core.particles;

public record ColorParticleOption(ParticleType<ColorParticleOption> type, float red, float green, float blue) implements ParticleOptions {
    /**
     * This stub keeps the three floats as given, while the game packs them into a single colour
     * int.
     */
    public static ColorParticleOption create(ParticleType<ColorParticleOption> type, float red, float green, float blue) {
        return new ColorParticleOption(type, red, green, blue);
    }
}
