// Stand-in for Minecraft's SimpleParticleType: a particle kind with no settings.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(Identifier id) {
        super(id);
    }
}
