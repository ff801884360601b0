/*
 * Builds the aloe plant's part tree and poses it each frame from a BeeShooterRenderState.
 * createBodyLayer describes the mesh once. The constructor then receives the baked root, looks up
 * the head and bakes the four AloeAnimation definitions against that root. On every frame
 * setupAnim resets the pose, lets each running animation move the parts, and finally turns the
 * head by the state's yaw and pitch. The part names in the constructor must match those created in
 * createBodyLayer, or the child lookups fail.
 */
package com.qualeto.client;

import net.minecraft.client.animation.KeyframeAnimation;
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

public final class AloeModel extends EntityModel<BeeShooterRenderState> {
    /**
     * AloeRenderer passes this key to bakeLayer to get the root that the constructor receives.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
        Identifier.fromNamespaceAndPath("qualeto", "aloe"),
        "main"
    );

    /**
     * Each animation is baked per model instance, so it is bound to this instance's parts and
     * writes to them when applied.
     */
    private final KeyframeAnimation initAnimation;
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation actionAnimation;
    private final KeyframeAnimation sleepAnimation;
    private final ModelPart head;

    public AloeModel(ModelPart root) {
        super(root);
        // The lookup walks root → body → all → head. The other part named "body" sits under "all"
        // beside head and is not on this path.
        this.head = root.getChild("body").getChild("all").getChild("head");
        this.initAnimation = AloeAnimation.init.bake(root);
        this.idleAnimation = AloeAnimation.idle.bake(root);
        this.actionAnimation = AloeAnimation.action.bake(root);
        this.sleepAnimation = AloeAnimation.sleep.bake(root);
    }

    /**
     * Empty CubeListBuilder entries are pure pivots that carry only an offset or rotation. Each
     * *_2 or *_box child holds the actual cube at PartPose.ZERO under its pivot.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // Model y grows downward, so boxes with negative y extend upward from this 24-pixel base.
        PartDefinition bb_main = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition all = bb_main.addOrReplaceChild("all", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        // With body at 24 and head at -4, head_2's box from y -7 to 0 ends up spanning model y 13
        // to 20.
        PartDefinition head = all.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -4.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition head_2 = head.addOrReplaceChild("head_2", CubeListBuilder.create().texOffs(25, 1).addBox(-2.5F, -7.0F, -1.0F, 5.0F, 7.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

        PartDefinition head_leaf = head.addOrReplaceChild("head_leaf", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -6.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        // A zero-width box is a single flat plane, here 5 tall and 8 deep.
        PartDefinition head_leaf_2 = head_leaf.addOrReplaceChild("head_leaf_2", CubeListBuilder.create().texOffs(40, -3).addBox(0.0F, -4.0F, -7.0F, 0.0F, 5.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

        PartDefinition sap = head_leaf.addOrReplaceChild("sap", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -1.0F, -6.5F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition sap_2 = sap.addOrReplaceChild("sap_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 1.0F, 0.0F, radians(22.5F), radians(-22.5F), radians(45.0F)));

        PartDefinition sap_2_box = sap_2.addOrReplaceChild("sap_2_box", CubeListBuilder.create().texOffs(51, 0).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

        PartDefinition body = all.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        // Turning body_2 by -45° about Y presents the 6×4×6 box corner-first. The leaves hang from
        // body, not body_2, so they do not inherit this turn.
        PartDefinition body_2 = body.addOrReplaceChild("body_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(-45.0F), radians(0.0F)));

        PartDefinition body_2_box = body_2.addOrReplaceChild("body_2_box", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -4.0F, -3.0F, 6.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

        // The right and left pivots sit at x -3.55 and 3.5, and their children roll by +22.5° and
        // -22.5°, so the two 11-tall planes tilt in mirrored directions.
        PartDefinition leaf_right = body.addOrReplaceChild("leaf_right", CubeListBuilder.create(), PartPose.offsetAndRotation(-3.55F, -2.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition leaf_right_2 = leaf_right.addOrReplaceChild("leaf_right_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.5F, radians(0.0F), radians(0.0F), radians(22.5F)));

        PartDefinition leaf_right_2_box = leaf_right_2.addOrReplaceChild("leaf_right_2_box", CubeListBuilder.create().texOffs(15, 7).addBox(-0.05F, -11.0F, -4.0F, 0.0F, 11.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

        PartDefinition leaf_left = body.addOrReplaceChild("leaf_left", CubeListBuilder.create(), PartPose.offsetAndRotation(3.5F, -2.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition leaf_left_2 = leaf_left.addOrReplaceChild("leaf_left_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.5F, radians(0.0F), radians(0.0F), radians(-22.5F)));

        PartDefinition leaf_left_2_box = leaf_left_2.addOrReplaceChild("leaf_left_2_box", CubeListBuilder.create().texOffs(15, 7).addBox(0.0F, -11.0F, -4.0F, 0.0F, 11.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

        // The front and back planes both pitch 22.5° about X, from pivots 2 pixels ahead of and 3
        // behind the centre.
        PartDefinition leaf_front = body.addOrReplaceChild("leaf_front", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -4.0F, -2.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition leaf_front_2 = leaf_front.addOrReplaceChild("leaf_front_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(22.5F), radians(0.0F), radians(0.0F)));

        PartDefinition leaf_front_2_box = leaf_front_2.addOrReplaceChild("leaf_front_2_box", CubeListBuilder.create().texOffs(40, 0).addBox(-2.5F, -3.0F, 0.0F, 5.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

        PartDefinition leaf_back = body.addOrReplaceChild("leaf_back", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -1.0F, 3.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

        PartDefinition leaf_back_2 = leaf_back.addOrReplaceChild("leaf_back_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(22.5F), radians(0.0F), radians(0.0F)));

        PartDefinition leaf_back_2_box = leaf_back_2.addOrReplaceChild("leaf_back_2_box", CubeListBuilder.create().texOffs(0, 11).addBox(-3.5F, -14.0F, 0.0F, 7.0F, 14.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

        // The texOffs values above are read against a 64×64 texture.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(BeeShooterRenderState state) {
        super.setupAnim(state);
        // resetPose returns every part to its createBodyLayer pose. Without it, the additions
        // below would pile up from one frame to the next.
        resetPose();
        // Each apply moves parts only while its AnimationState is started, timed by ageInTicks.
        // Later calls act on the pose left by earlier ones, so two active animations combine.
        this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
        this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
        this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
        this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);

        // The look rotation is added after the animations so they cannot overwrite it. Degrees
        // become radians, so a state yRot of 90 adds about 1.5708 to head.yRot.
        this.head.yRot += state.yRot * ((float) Math.PI / 180F);
        this.head.xRot += state.xRot * ((float) Math.PI / 180F);
    }

    /**
     * Converts degrees to the radians PartPose expects, narrowing the double result to float.
     */
    private static float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
