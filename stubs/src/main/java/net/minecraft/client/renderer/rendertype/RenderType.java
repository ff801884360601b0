// Stand-in for Minecraft's RenderType: a named way of drawing, carrying its setup and textures.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderType {
    private final String name;
    private final RenderSetup setup;

    private RenderType(String name, RenderSetup setup) {
        this.name = name;
        this.setup = setup;
    }

    // Not public, as in the game: mods reach it by reflection (getDeclaredMethod).
    static RenderType create(String name, RenderSetup setup) {
        return new RenderType(name, setup);
    }

    public String name() {
        return this.name;
    }

    public RenderSetup setup() {
        return this.setup;
    }

    // The main texture (sampler "Sampler0"), or null for untextured types such as lines.
    public Identifier texture() {
        return this.setup.textures().get("Sampler0");
    }

    @Override
    public String toString() {
        return "RenderType[" + this.name + ", " + this.setup.textures() + "]";
    }
}
