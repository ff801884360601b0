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
 * A single plain 3×3×3 box on a 16×16 texture, shared by the candy and the rocky pea. There is
 * no setupAnim override: all orientation comes from the renderer's pose stack.
 */
public final class CandyModel extends EntityModel<StarfruitStarRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
		Identifier.fromNamespaceAndPath("qualeto", "candy"),
		"main"
	);

	public CandyModel(ModelPart root) {
		super(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition rootPart = meshDefinition.getRoot();
		// An offset of 24 pixels is 1.5 blocks, cancelled by the renderer's translate(0, -1.5, 0),
		// so the box is centred on the entity.
		rootPart.addOrReplaceChild(
			"body",
			CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-1.5F, -1.5F, -1.5F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
			PartPose.offset(0.0F, 24.0F, 0.0F)
		);

		// Every texOffs above must fit inside this 16×16 texture size.
		return LayerDefinition.create(meshDefinition, 16, 16);
	}
}
