package com.qualeto.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;

/**
 * Gatling pea model on the shared BeeShooterRenderState; the layer id keeps the entity id's "tt".
 */
public final class GatlingPeaModel extends HeadTurningPlantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "gattlingpea"),
        "main"
    );

    public GatlingPeaModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return createStemAndHeadLayer();
    }
}
