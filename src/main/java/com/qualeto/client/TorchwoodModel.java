/*
 * Builds the Torchwood mesh, a 10x9x10 block crossed by two flat 20x6 planes. It poses the mesh
 * from four animations baked from TorchwoodAnimation. setupAnim resets the pose, then applies
 * init, idle, action and sleep in that order through the state getters, so later animations win
 * where they touch the same part.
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

public final class TorchwoodModel extends EntityModel<BeeShooterRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("qualeto", "torchwood"), "main");

    private final KeyframeAnimation initAnimation;
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation actionAnimation;
    private final KeyframeAnimation sleepAnimation;

    public TorchwoodModel(ModelPart root) {
        super(root);
        this.initAnimation = TorchwoodAnimation.init.bake(root);
        this.idleAnimation = TorchwoodAnimation.idle.bake(root);
        this.actionAnimation = TorchwoodAnimation.action.bake(root);
        this.sleepAnimation = TorchwoodAnimation.sleep.bake(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Chains three empty parts: body, a nested part also named body, and body_r, each with
        // zero rotation. The local variable ends up holding body_r, so every box below hangs three
        // levels under the 24-pixel root offset.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F)).addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, degToRad(0.0F), degToRad(0.0F), degToRad(0.0F))).addOrReplaceChild("body_r", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, degToRad(0.0F), degToRad(0.0F), degToRad(0.0F)));
        // The solid core spans y -9 to 0, so its bottom sits on the part's origin.
        body.addOrReplaceChild("body_r_2", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -9.0F, -5.0F, 10.0F, 9.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
        // A flat quad 20 wide, 6 tall and zero deep, turned +45 degrees about Y. Its own part has
        // no pose, so the rotation comes only from its parent.
        body.addOrReplaceChild("body_r_3", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, degToRad(0.0F), degToRad(45.0F), degToRad(0.0F))).addOrReplaceChild("body_r_3_box", CubeListBuilder.create().texOffs(0, 20).addBox(-10.0F, -5.0F, 0.0F, 20.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
        // The -45 degree twin of the plane above. Together they form an X seen from above, and
        // both sample the texture at (0, 20).
        body.addOrReplaceChild("body_r_4", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, degToRad(0.0F), degToRad(-45.0F), degToRad(0.0F))).addOrReplaceChild("body_r_4_box", CubeListBuilder.create().texOffs(0, 20).addBox(-10.0F, -5.0F, 0.0F, 20.0F, 6.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
        // The sheet is 64 by 64. The core at (0, 0) uses 2 × (10 + 10) = 40 columns and 10 + 9 =
        // 19 rows, so the planes start just below it at row 20.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(BeeShooterRenderState state) {
        super.setupAnim(state);
        // resetPose returns every part to its baked pose, so offsets from the last frame do not
        // accumulate.
        this.resetPose();
        // An animation whose state is not started leaves the pose as it is.
        this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
        this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
        this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
        this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
    }

    /**
     * Returns the angle as a float in radians; for example, 45 gives about 0.785.
     */
    private static float degToRad(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
