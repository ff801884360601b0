// Stand-in for Minecraft's ParticleTypes: the particle kinds Qualeto sends.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    /**
     * Unlike Minecraft, these particle kinds are created directly and never registered in a
     * particle registry.
     */
    public static final SimpleParticleType HEART = new SimpleParticleType(Identifier.withDefaultNamespace("heart"));
    public static final SimpleParticleType SMOKE = new SimpleParticleType(Identifier.withDefaultNamespace("smoke"));
    public static final SimpleParticleType EXPLOSION = new SimpleParticleType(Identifier.withDefaultNamespace("explosion"));
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>(Identifier.withDefaultNamespace("block"));
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = new ParticleType<>(Identifier.withDefaultNamespace("entity_effect"));

    private ParticleTypes() {
    }
}
