/*
 * Gives the split pea its own layer location and reuses HeadTurningPlantModel's stem-and-head mesh
 * and look-direction head turn.
 */
package com.qualeto.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;

/**
 * Split pea model on the shared BeeShooterRenderState.
 */
public final class SplitPeaModel extends HeadTurningPlantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "splitpea"),
        "main"
    );

    /**
     * The root must be baked from createBodyLayer's mesh, since the parent constructor looks up
     * body and then head.
     */
    public SplitPeaModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return createStemAndHeadLayer();
    }
}
