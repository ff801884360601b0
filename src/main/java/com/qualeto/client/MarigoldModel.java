/*
 * Gives the marigold its own layer location while reusing HeadTurningPlantModel's stem-and-head
 * mesh and its head turn toward the look direction.
 */
package com.qualeto.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;

/**
 * Marigold model on the shared BeeShooterRenderState.
 */
public final class MarigoldModel extends HeadTurningPlantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "marigold"),
        "main"
    );

    /**
     * The root must be baked from createBodyLayer's mesh, because the parent constructor looks up
     * body and then head.
     */
    public MarigoldModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return createStemAndHeadLayer();
    }
}
