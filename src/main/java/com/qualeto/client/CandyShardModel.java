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
 * A single plain 2×2×2 box on a 16×16 texture. There is no setupAnim override: all orientation
 * comes from the renderer's pose stack.
 */
public final class CandyShardModel extends EntityModel<StarfruitStarRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
		Identifier.fromNamespaceAndPath("qualeto", "candy_shard"),
		"main"
	);

	public CandyShardModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition rootPart = meshDefinition.getRoot();
		// An offset of 24 pixels is 1.5 blocks. CandyShardRenderer's translate(0, -1.5, 0) is
		// scaled by the same 0.75 as this offset, so the two cancel.
		rootPart.addOrReplaceChild(
			"body",
			CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)),
			PartPose.offset(0.0F, 24.0F, 0.0F)
		);

		// Every texOffs above must fit inside this 16×16 texture size.
		return LayerDefinition.create(meshDefinition, 16, 16);
	}
}
