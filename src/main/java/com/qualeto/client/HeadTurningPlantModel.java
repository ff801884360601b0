package com.qualeto.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * A stem with a head on the shared BeeShooterRenderState, for the plants whose models have no
 * keyframe animation: the only movement is the head turning to the look direction.
 */
abstract class HeadTurningPlantModel extends EntityModel<BeeShooterRenderState> {
    private final ModelPart head;

    /**
     * The body -> head path must match the part names built in createStemAndHeadLayer.
     */
    HeadTurningPlantModel(ModelPart root) {
        super(root);
        this.head = root.getChild("body").getChild("head");
    }

    /**
     * A plain mesh: one box for the stem and one for the head.
     */
    static LayerDefinition createStemAndHeadLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Model Y points down. An offset of 24 pixels (1.5 blocks) puts the base at the entity's
        // feet.
        PartDefinition bb_main = partdefinition.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -6.0F, -2.0F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The head pivots on top of the stem, so it turns about that point.
        bb_main.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 16).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -6.0F, 0.0F));

        // 64x64 must match the texture image.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(BeeShooterRenderState state) {
        // super.setupAnim resets the pose first, or the += below would accumulate every frame.
        super.setupAnim(state);

        // The look direction is in degrees and converted to radians.
        this.head.yRot += state.yRot * ((float) Math.PI / 180F);
        this.head.xRot += state.xRot * ((float) Math.PI / 180F);
    }
}
