// Stand-in for Minecraft's ModelPart: a baked part with its pose, boxes and named children.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import net.minecraft.client.model.geom.builders.CubeDeformation;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public boolean visible = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
    }

    public ModelPart getChild(String name) {
        ModelPart child = this.children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public void loadPose(PartPose pose) {
        this.x = pose.x();
        this.y = pose.y();
        this.z = pose.z();
        this.xRot = pose.xRot();
        this.yRot = pose.yRot();
        this.zRot = pose.zRot();
    }

    // Puts this part (not its children) back to the pose it was baked with.
    public void resetPose() {
        this.loadPose(this.initialPose);
    }

    // This part and every part below it, parents first.
    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>();
        parts.add(this);
        for (ModelPart child : this.children.values()) {
            parts.addAll(child.getAllParts());
        }
        return parts;
    }

    // One box: texture offset, corner and size in pixels, growth and UV mirroring.
    public record Cube(int texU, int texV, float minX, float minY, float minZ, float width, float height, float depth,
            CubeDeformation deformation, boolean mirror) {
    }
}
