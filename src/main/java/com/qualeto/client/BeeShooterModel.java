/*
 * Names the beeshooter's model layer and builds its mesh with the stem-and-head layer from
 * HeadTurningPlantModel, which this class adds nothing to.
 */
package com.qualeto.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;

/**
 * Shares BeeShooterRenderState with the aloe.
 */
public final class BeeShooterModel extends HeadTurningPlantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "beeshooter"),
        "main"
    );

    public BeeShooterModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // Same mesh as the cattail's, so only the layer id tells these two models apart.
        return createStemAndHeadLayer();
    }
}
