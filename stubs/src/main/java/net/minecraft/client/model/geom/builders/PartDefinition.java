// Stand-in for Minecraft's PartDefinition: one unbaked part with its boxes, pose and children.
package net.minecraft.client.model.geom.builders;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

/**
 * Replacing an existing name drops the old child's children here; Minecraft moves them onto the
 * new child.
 */
public final class PartDefinition {
    private final List<ModelPart.Cube> cubes;
    private final PartPose pose;
    private final Map<String, PartDefinition> children = new LinkedHashMap<>();

    PartDefinition(List<ModelPart.Cube> cubes, PartPose pose) {
        this.cubes = List.copyOf(cubes);
        this.pose = pose;
    }

    public PartDefinition addOrReplaceChild(String name, CubeListBuilder builder, PartPose pose) {
        PartDefinition child = new PartDefinition(builder.cubes(), pose);
        this.children.put(name, child);
        return child;
    }

    ModelPart bake() {
        Map<String, ModelPart> baked = new LinkedHashMap<>();
        this.children.forEach((name, child) -> baked.put(name, child.bake()));
        ModelPart part = new ModelPart(this.cubes, baked);
        part.setInitialPose(this.pose);
        part.loadPose(this.pose);
        return part;
    }
}
