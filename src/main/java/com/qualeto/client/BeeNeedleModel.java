/*
 * Defines the static mesh of the needle projectile on a 16×16 texture. The class adds no animation
 * and no part lookups: the constructor only hands the baked root to EntityModel. BeeNeedleRenderer
 * positions the whole model through its pose stack.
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

public final class BeeNeedleModel extends EntityModel<BeeNeedleRenderState> {
    /**
     * BeeNeedleRenderer passes this key to bakeLayer to get the root given to the constructor.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "bee_needle"),
        "main"
    );

    public BeeNeedleModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // BeeNeedleRenderer translates down 1.5 blocks to cancel this 24-pixel offset, so model y
        // = 0 lands at the entity's position.
        PartDefinition bb_main = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // This part is also named "body", but it is a child of the root's "body", so
        // addOrReplaceChild does not replace it.
        PartDefinition body2 = bb_main.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -0.5F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        // The 4×3×3 cube is the only piece with depth. Its x range of -1.5..2.5, plus the -0.5
        // pivot, spans x -2 to 2.
        PartDefinition cube = body2.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 0).addBox(-1.5F, -3.0F, -1.5F, 4.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.5F, 1.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        // This is a zero-height plane, 3 wide and 7 deep. The 0.1 deformation grows every side, so
        // it renders as 3.2 × 0.2 × 7.2.
        PartDefinition cube_2 = body2.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(2, 9).addBox(-1.5F, 0.0F, -1.5F, 3.0F, 0.0F, 7.0F, new CubeDeformation(0.1F)), PartPose.offsetAndRotation(0.0F, -2.0F, -2.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        // cube_3 to cube_8 and cube_11 reuse one 1×1 plane at texture offset 0,0 and differ only
        // in pivot and roll.
        PartDefinition cube_3 = body2.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -1.0F, 1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(3.0F, 0.5F, -1.5F, radians(0.0F), radians(0.0F), radians(0.0F)));

        // cube_4 and cube_5 roll by -12.5° and +12.5°, and cube_6 and cube_8 by -10° and +10°.
        // This forms mirrored pairs at z -2.5 and z -0.5.
        PartDefinition cube_4 = body2.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -1.0F, 1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5F, 1.3F, -2.5F, radians(0.0F), radians(0.0F), radians(-12.5F)));

        PartDefinition cube_5 = body2.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -1.0F, 1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9F, 1.5F, -2.5F, radians(0.0F), radians(0.0F), radians(12.5F)));

        PartDefinition cube_6 = body2.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -1.0F, 1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(1.5F, 1.3F, -0.5F, radians(0.0F), radians(0.0F), radians(-10.0F)));

        PartDefinition cube_7 = body2.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -1.0F, 1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3F, 1.5F, -0.5F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition cube_8 = body2.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -1.0F, 1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-0.9F, 1.5F, -0.5F, radians(0.0F), radians(0.0F), radians(10.0F)));

        // cube_9 and cube_10 share a 3×2 plane at texture offset -1,8. They sit at x -3.4 and
        // differ only in z (-0.5 and -2.5).
        PartDefinition cube_9 = body2.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(-1, 8).addBox(-1.0F, -2.0F, 1.5F, 3.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4F, -1.5F, -0.5F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition cube_10 = body2.addOrReplaceChild("cube_10", CubeListBuilder.create().texOffs(-1, 8).addBox(-1.0F, -2.0F, 1.5F, 3.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(-3.4F, -1.5F, -2.5F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition cube_11 = body2.addOrReplaceChild("cube_11", CubeListBuilder.create().texOffs(0, 0).addBox(-1.0F, -1.0F, 1.5F, 1.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.3F, 1.5F, -2.5F, radians(0.0F), radians(0.0F), radians(0.0F)));

        // The texOffs values above are read against a 16×16 texture.
        return LayerDefinition.create(meshdefinition, 16, 16);
    }

    private static float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
