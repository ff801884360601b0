/*
 * Builds and animates a dandelion-shaped entity model: a three-segment stem topped by a head, plus
 * four flat leaves with hinged tips. createBodyLayer defines the part tree and box geometry, and
 * the constructor looks parts up by the same names and bakes four keyframe animations against the
 * root. setupAnim then poses the model each frame from a BeeShooterRenderState, applying the
 * animations first and adding the look rotation on top of their result.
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

public final class DandelionModel extends EntityModel<BeeShooterRenderState> {
    /**
     * Renderers pass this key to bakeLayer to get the parts built from createBodyLayer's
     * definition.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("qualeto", "dandelion"), "main");

    private final KeyframeAnimation initAnimation;
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation actionAnimation;
    private final KeyframeAnimation sleepAnimation;
    /**
     * stem and head are kept as fields because setupAnim adds look rotation to them directly.
     */
    private final ModelPart stem;
    private final ModelPart head;

    public DandelionModel(ModelPart part) {
        super(part);
        // The path must match the names in createBodyLayer exactly, including the "body" nested
        // inside "body". Renaming a part there without changing it here makes the lookup fail when
        // the model is built.
        stem = part.getChild("body").getChild("body").getChild("stem");
        head = stem.getChild("stem_2").getChild("stem_3").getChild("head");
        // Each animation is baked against the root part, so its channels resolve to parts of this
        // tree by name.
        initAnimation = DandelionAnimation.init.bake(part);
        idleAnimation = DandelionAnimation.idle.bake(part);
        actionAnimation = DandelionAnimation.action.bake(part);
        sleepAnimation = DandelionAnimation.sleep.bake(part);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition root = meshdefinition.getRoot();
        // The outer body is offset to y 24, so the stem rises from there toward smaller y, since y
        // grows downward in model space.
        PartDefinition outerBody = root.addOrReplaceChild("body", CubeListBuilder.create(),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        PartDefinition body = outerBody.addOrReplaceChild("body", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        PartDefinition stem = body.addOrReplaceChild("stem", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        // Each stem segment's box spans y -5 to 0 of its own part, and the next segment is offset
        // by -5, so the segments stack: cube spans -5 to 0, cube_2 spans -10 to -5, and cube_3
        // spans -14 to -10, relative to stem.
        stem.addOrReplaceChild("cube",
                CubeListBuilder.create().texOffs(48, 39).addBox(-1.0F, -5.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        PartDefinition stem_2 = stem.addOrReplaceChild("stem_2", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, -5.0F, 0.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        stem_2.addOrReplaceChild("cube_2",
                CubeListBuilder.create().texOffs(48, 46).addBox(-1.0F, -5.0F, -1.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        PartDefinition stem_3 = stem_2.addOrReplaceChild("stem_3", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, -5.0F, 0.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        stem_3.addOrReplaceChild("cube_3",
                CubeListBuilder.create().texOffs(0, 50).addBox(-1.0F, -4.0F, -1.0F, 2.0F, 4.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        // The head pivot sits about 4 units above stem_3's origin, at the top of the 4-tall
        // cube_3. Pitching the head in setupAnim therefore swings it around the stem tip.
        PartDefinition head = stem_3.addOrReplaceChild("head", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, -3.99286F, -1.01331F, rad(0.0F), rad(0.0F), rad(0.0F)));
        head.addOrReplaceChild("cube_4",
                CubeListBuilder.create().texOffs(0, 21).addBox(-4.0F, -5.00714F, -2.98669F, 8.0F, 9.0F, 8.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        head.addOrReplaceChild("cube_5",
                CubeListBuilder.create().texOffs(0, 0).addBox(-7.0F, -9.00714F, -0.98669F, 14.0F, 11.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        // Leaves hang off body rather than stem, so the yaw added to stem turns the stem and head
        // but leaves the leaves in place.
        PartDefinition leaves = body.addOrReplaceChild("leaves", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        // Each leaf box has zero height, which makes it a flat 6 by 6 plane reaching toward -z.
        // The four leaves differ only in offset and in yaw of -45, -135, 45 and 135 degrees, which
        // spreads them into an X.
        PartDefinition leaf_1 = leaves.addOrReplaceChild("leaf_1", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.70711F, 0.0F, -0.64645F, rad(0.0F), rad(-45.0F), rad(0.0F)));
        leaf_1.addOrReplaceChild("cube_6",
                CubeListBuilder.create().texOffs(32, 21).addBox(-3.0F, 0.0F, -6.0F, 6.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        // The tip is offset -6 on z, the far edge of its leaf's box, so it hinges at the leaf's
        // end and its plane carries on outward.
        PartDefinition leaf_tip_1 = leaf_1.addOrReplaceChild("leaf_tip_1", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        leaf_tip_1.addOrReplaceChild("cube_7",
                CubeListBuilder.create().texOffs(32, 27).addBox(-3.0F, 0.0F, -6.0F, 6.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        PartDefinition leaf_2 = leaves.addOrReplaceChild("leaf_2", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.70711F, 0.0F, 0.76777F, rad(0.0F), rad(-135.0F), rad(0.0F)));
        leaf_2.addOrReplaceChild("cube_8",
                CubeListBuilder.create().texOffs(32, 33).addBox(-3.0F, 0.0F, -6.0F, 6.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        PartDefinition leaf_tip_2 = leaf_2.addOrReplaceChild("leaf_tip_2", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        leaf_tip_2.addOrReplaceChild("cube_9",
                CubeListBuilder.create().texOffs(0, 38).addBox(-3.0F, 0.0F, -6.0F, 6.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        PartDefinition leaf_3 = leaves.addOrReplaceChild("leaf_3", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-0.70711F, 0.0F, -0.64645F, rad(0.0F), rad(45.0F), rad(0.0F)));
        leaf_3.addOrReplaceChild("cube_10",
                CubeListBuilder.create().texOffs(24, 39).addBox(-3.0F, 0.0F, -6.0F, 6.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        PartDefinition leaf_tip_3 = leaf_3.addOrReplaceChild("leaf_tip_3", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        leaf_tip_3.addOrReplaceChild("cube_11",
                CubeListBuilder.create().texOffs(0, 44).addBox(-3.0F, 0.0F, -6.0F, 6.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        PartDefinition leaf_4 = leaves.addOrReplaceChild("leaf_4", CubeListBuilder.create(),
                PartPose.offsetAndRotation(-0.70711F, 0.0F, 0.76777F, rad(0.0F), rad(135.0F), rad(0.0F)));
        leaf_4.addOrReplaceChild("cube_12",
                CubeListBuilder.create().texOffs(24, 45).addBox(-3.0F, 0.0F, -6.0F, 6.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        PartDefinition leaf_tip_4 = leaf_4.addOrReplaceChild("leaf_tip_4", CubeListBuilder.create(),
                PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, rad(0.0F), rad(0.0F), rad(0.0F)));
        leaf_tip_4.addOrReplaceChild("cube_13",
                CubeListBuilder.create().texOffs(48, 0).addBox(-3.0F, 0.0F, -6.0F, 6.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.ZERO);
        // The texOffs coordinates above are laid out in this 128 by 128 texture space.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
    public void setupAnim(BeeShooterRenderState state) {
        super.setupAnim(state);
        // Resetting to the default pose first keeps this frame's animations and look rotation from
        // stacking on the previous frame's values.
        this.resetPose();
        // All four are applied in this order with the same ageInTicks. Their AnimationStates,
        // copied from the entity by the renderer, decide how far each one has run.
        this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
        this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
        this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
        this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
        // This is added after the animations so looking layers on top of them. 0.017453292 is
        // pi/180, so a yaw of 90 degrees adds about 1.5708 radians to the stem.
        this.stem.yRot += state.yRot * 0.017453292F;
        this.head.xRot += state.xRot * 0.017453292F;
    }

    /**
     * Lets createBodyLayer write every rotation in degrees.
     */
    private static float rad(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
