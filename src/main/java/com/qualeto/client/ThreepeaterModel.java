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
 * Reads ThreepeaterRenderState. It has no keyframe animation, so the only movement is the three
 * heads turning together to the look direction.
 */
public final class ThreepeaterModel extends EntityModel<ThreepeaterRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "threepeater"),
        "main"
    );

    private final ModelPart centerHead;
    private final ModelPart leftHead;
    private final ModelPart rightHead;

    /**
     * The three head names must match the parts built in createBodyLayer.
     */
    public ThreepeaterModel(ModelPart root) {
        super(root);
        ModelPart body = root.getChild("body");
        this.centerHead = body.getChild("center_head");
        this.leftHead = body.getChild("left_head");
        this.rightHead = body.getChild("right_head");
    }

    /**
     * A plain mesh: one box for the stem and one for each head.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Model Y points down. An offset of 24 pixels (1.5 blocks) puts the base at the entity's
        // feet.
        PartDefinition bb_main = partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -8.0F, -2.0F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The center head sits on top of the stem; the side heads sit lower, one on each side.
        bb_main.addOrReplaceChild("center_head", CubeListBuilder.create().texOffs(0, 16).addBox(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -8.0F, 0.0F));

        bb_main.addOrReplaceChild("left_head", CubeListBuilder.create().texOffs(0, 32).addBox(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(5.0F, -5.0F, 0.0F));

        bb_main.addOrReplaceChild("right_head", CubeListBuilder.create().texOffs(24, 32).addBox(-3.0F, -6.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-5.0F, -5.0F, 0.0F));

        // 64x64 must match the texture image.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(ThreepeaterRenderState state) {
        // resetPose must run before the head turn, or the += below would accumulate every frame.
        super.setupAnim(state);
        resetPose();

        // The look direction is in degrees and converted to radians.
        float yRot = state.yRot * ((float) Math.PI / 180F);
        float xRot = state.xRot * ((float) Math.PI / 180F);
        this.centerHead.yRot += yRot;
        this.centerHead.xRot += xRot;
        this.leftHead.yRot += yRot;
        this.leftHead.xRot += xRot;
        this.rightHead.yRot += yRot;
        this.rightHead.xRot += xRot;
    }
}
