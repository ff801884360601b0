/*
 * Names the cattail's model layer and reuses the stem-and-head mesh from HeadTurningPlantModel,
 * inheriting all its posing.
 */
package com.qualeto.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;

/**
 * Cattail model on the shared BeeShooterRenderState.
 */
public final class CattailModel extends HeadTurningPlantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "cattail"),
        "main"
    );

    public CattailModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Built by the same call as BeeShooterModel's layer, so a change to that shared mesh
        // changes both plants.
        return createStemAndHeadLayer();
    }
}
