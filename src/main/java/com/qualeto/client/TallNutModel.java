/*
 * Builds the tall nut's single-part mesh and poses it each frame from four keyframe animations
 * baked from TallWallnutAnimation. The model is typed to LivingEntityRenderState, which has no
 * animation getters, so setupAnim looks each getter up by name on whatever state subclass arrives.
 * resetPose clears the previous frame first. Init, idle, action and sleep are then applied in that
 * order.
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
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.AnimationState;

public final class TallNutModel extends EntityModel<LivingEntityRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("qualeto", "tall_nut"), "main");

    private final ModelPart body;
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation initAnimation;
    private final KeyframeAnimation actionAnimation;
    private final KeyframeAnimation sleepAnimation;

    public TallNutModel(ModelPart root) {
        super(root);
        // getChild fails if createBodyLayer stops naming the part "body".
        this.body = root.getChild("body");
        // Baking binds each definition to the parts under this root by name.
        this.initAnimation = TallWallnutAnimation.init.bake(root);
        this.idleAnimation = TallWallnutAnimation.idle.bake(root);
        this.actionAnimation = TallWallnutAnimation.action.bake(root);
        this.sleepAnimation = TallWallnutAnimation.sleep.bake(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Six boxes share one part. They are a 14x28x14 core from y -30 to -2, a 12x27x12 inner
        // box, and a cap and rim at each end, all centered on the vertical axis. The 24 offset
        // puts the base at entity-model ground level, so the 33-pixel column rises from there.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                        .texOffs(3, 5).addBox(-7.0F, -30.0F, -7.0F, 14.0F, 28.0F, 14.0F, new CubeDeformation(0.0F))
                        .texOffs(72, 34).addBox(-6.0F, -33.0F, -6.0F, 12.0F, 3.0F, 12.0F, new CubeDeformation(0.0F))
                        .texOffs(71, 82).addBox(-6.0F, -2.0F, -6.0F, 12.0F, 2.0F, 12.0F, new CubeDeformation(0.0F))
                        .texOffs(4, 88).addBox(-6.0F, -30.0F, -6.0F, 12.0F, 27.0F, 12.0F, new CubeDeformation(0.0F))
                        .texOffs(67, 2).addBox(-5.0F, -32.0F, -5.0F, 10.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
                        .texOffs(67, 16).addBox(-5.0F, -3.0F, -5.0F, 10.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 24.0F, 0.0F));
        // The sheet is 128 by 128. For example, the inner box at texOffs (4, 88) spans 12 + 27 =
        // 39 rows, ending at row 127.
        return LayerDefinition.create(mesh, 128, 128);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        this.resetPose();
        // Body yaw is zeroed after the reset, and any animation below that rotates the body
        // overrides it.
        this.body.yRot = 0.0F;
        // When two animations write the same part in one frame, the one applied later wins.
        this.initAnimation.apply(animationState(state, "getInitAnimationState"), state.ageInTicks);
        this.idleAnimation.apply(animationState(state, "getIdleAnimationState"), state.ageInTicks);
        this.actionAnimation.apply(animationState(state, "getActionAnimationState"), state.ageInTicks);
        this.sleepAnimation.apply(animationState(state, "getSleepAnimationState"), state.ageInTicks);
    }

    /**
     * getMethod finds only public methods, inherited ones included. A missing or non-public
     * getter, or one that throws, falls back to a fresh AnimationState that was never started, so
     * that animation adds nothing.
     */
    private static AnimationState animationState(LivingEntityRenderState state, String method) {
        try {
            return (AnimationState) state.getClass().getMethod(method).invoke(state);
        } catch (ReflectiveOperationException exception) {
            return new AnimationState();
        }
    }
}
