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
 * One plain box. There is no keyframe animation for the murkadamia nut and no setupAnim override,
 * so the pose stays as built; the renderer only swaps the texture when damaged.
 */
public final class MurkadamiaNutModel extends EntityModel<MurkadamiaNutRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("qualeto", "murkadamia_nut"), "main");

    public MurkadamiaNutModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The body pivots at y = 24 and its box spans y -12 to 0, so the nut stands 12 pixels
        // tall, three quarters of a block.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-6.0F, -12.0F, -6.0F, 12.0F, 12.0F, 12.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        // Every texOffs above must fit inside this 64×64 texture.
        return LayerDefinition.create(mesh, 64, 64);
    }
}
