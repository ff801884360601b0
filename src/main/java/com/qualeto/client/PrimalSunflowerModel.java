/*
 * Registers a separate layer location for the primal sunflower, while the mesh and the head
 * turning come unchanged from HeadTurningPlantModel.
 */
package com.qualeto.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.resources.Identifier;

/**
 * Primal sunflower model on the shared BeeShooterRenderState.
 */
public final class PrimalSunflowerModel extends HeadTurningPlantModel {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "primal_sunflower"),
        "main"
    );

    /**
     * The parent resolves body, then head, from this root, so the root has to come from the
     * stem-and-head layer below.
     */
    public PrimalSunflowerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return createStemAndHeadLayer();
    }
}
