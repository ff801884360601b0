/*
 * Sweet pea plant model: it gives the sweet pea its own layer id, but its mesh and all posing come
 * unchanged from the stem-and-head layout of HeadTurningPlantModel.
 */
package com.qualeto.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;

/**
 * Sweet pea model on the shared BeeShooterRenderState.
 */
public final class SweetPeaModel extends HeadTurningPlantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "sweetpea"),
        "main"
    );

    public SweetPeaModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // No parts of its own are added, so the mesh is exactly the parent's.
        return createStemAndHeadLayer();
    }
}
