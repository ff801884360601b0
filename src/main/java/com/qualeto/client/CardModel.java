/*
 * Defines the flat card projectile mesh as a layer with a 16 by 16 texture. The layer has a root
 * body part offset 24 units, a card part with zero rotation, and three boxes of zero height.
 * CardRenderer bakes it through LAYER_LOCATION, so bakeLayer finds this mesh by that location.
 */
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

public final class CardModel extends EntityModel<StarfruitStarRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
		Identifier.fromNamespaceAndPath("qualeto", "card"),
		"main"
	);

	public CardModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition rootPart = meshDefinition.getRoot();
		// The 24 unit offset equals 1.5 blocks at 16 units per block, which matches the -1.5
		// translate in CardRenderer.
		PartDefinition bodyPart = rootPart.addOrReplaceChild(
			"body",
			CubeListBuilder.create(),
			PartPose.offset(0.0F, 24.0F, 0.0F)
		);
		PartDefinition partDefinition = bodyPart.addOrReplaceChild(
			"card",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F))
		);

		partDefinition.addOrReplaceChild(
			"cube",
			CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-1.5F, 0.0F, -1.5F, 3.0F, 0.0F, 2.0F, new CubeDeformation(0.05F)),
			PartPose.ZERO
		);

		partDefinition.addOrReplaceChild(
			"cube_2",
			CubeListBuilder.create()
				.texOffs(2, 3)
				.addBox(-1.0F, -0.1F, -1.0F, 2.0F, 0.0F, 1.0F, new CubeDeformation(0.02F)),
			PartPose.ZERO
		);

		partDefinition.addOrReplaceChild(
			"cube_3",
			CubeListBuilder.create()
				.texOffs(2, 3)
				.addBox(-1.0F, 0.1F, -1.0F, 2.0F, 0.0F, 1.0F, new CubeDeformation(0.02F)),
			PartPose.ZERO
		);

		return LayerDefinition.create(meshDefinition, 16, 16);
	}

	/**
	 * Lets the rotations be written in degrees. Every call in this class passes 0, which gives 0
	 * radians.
	 */
	private static float radians(float degrees) {
		return (float) Math.toRadians(degrees);
	}
}
