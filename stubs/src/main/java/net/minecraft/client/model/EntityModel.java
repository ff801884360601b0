// Stand-in for Minecraft's EntityModel: a baked part tree posed from an entity render state.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class EntityModel<S extends EntityRenderState> {
    private final List<ModelPart> allParts;

    protected EntityModel(ModelPart root) {
        this.allParts = root.getAllParts();
    }

    public void setupAnim(S state) {
        this.resetPose();
    }

    public final void resetPose() {
        for (ModelPart part : this.allParts) {
            part.resetPose();
        }
    }
}
