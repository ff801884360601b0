// Stand-in for Minecraft's CubeListBuilder: collects the boxes of one part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

public final class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    private int texU;
    private int texV;
    private boolean mirror;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.texU = u;
        this.texV = v;
        return this;
    }

    public CubeListBuilder mirror() {
        return this.mirror(true);
    }

    public CubeListBuilder mirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }

    public CubeListBuilder addBox(float minX, float minY, float minZ, float width, float height, float depth, CubeDeformation deformation) {
        this.cubes.add(new ModelPart.Cube(this.texU, this.texV, minX, minY, minZ, width, height, depth, deformation, this.mirror));
        return this;
    }

    /**
     * Hands out the live list, where Minecraft's getCubes returns an immutable copy.
     */
    List<ModelPart.Cube> cubes() {
        return this.cubes;
    }
}
