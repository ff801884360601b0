package com.qualeto.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

/**
 * A single plain 4×1×4 box on a 16×16 texture, shared by the starfruit star and the dandelion
 * puff. There is no setupAnim override: all orientation comes from the renderer's pose stack.
 */
public final class StarfruitStarModel extends EntityModel<StarfruitStarRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
		Identifier.fromNamespaceAndPath("qualeto", "starfruit_star"),
		"main"
	);

	public StarfruitStarModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition rootPart = meshDefinition.getRoot();
		// An offset of 24 pixels is 1.5 blocks. Both renderers scale before translate(0, -1.5, 0),
		// so the translate is scaled like this offset and the two cancel.
		rootPart.addOrReplaceChild(
			"body",
			CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-2.0F, -0.5F, -2.0F, 4.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)),
			PartPose.offset(0.0F, 24.0F, 0.0F)
		);

		// Every texOffs above must fit inside this 16×16 texture size.
		return LayerDefinition.create(meshDefinition, 16, 16);
	}
}
