/*
 * Builds a one-box mesh for the ghost pepper and drives it with four keyframe animations from
 * GhostPepperAnimation. The constructor bakes each definition against the root once. On every
 * frame, setupAnim clears the previous pose and then applies all four animations. It uses the
 * matching animation states and ageInTicks from the render state, which GhostPepperRenderer copies
 * from the entity before drawing.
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

/**
 * Animates from the shared BeeShooterRenderState.
 */
public final class GhostPepperModel extends EntityModel<BeeShooterRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("qualeto", "ghost_pepper"), "main");

    /**
     * Each is baked against this model's own parts, so it can only move parts of this mesh, and
     * the same baked copy is reused every frame.
     */
    private final KeyframeAnimation initAnimation;
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation actionAnimation;
    private final KeyframeAnimation sleepAnimation;

    public GhostPepperModel(ModelPart root) {
        super(root);
        this.initAnimation = GhostPepperAnimation.init.bake(root);
        this.idleAnimation = GhostPepperAnimation.idle.bake(root);
        this.actionAnimation = GhostPepperAnimation.action.bake(root);
        this.sleepAnimation = GhostPepperAnimation.sleep.bake(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // One plain 6×10×6 box whose bottom face is at the pivot (y = 24), so it rests on the
        // ground.
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -10.0F, -3.0F, 6.0F, 10.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F));
        // Every texOffs above must fit inside this 64×64 texture.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(BeeShooterRenderState state) {
        super.setupAnim(state);
        // Resets parts so the previous frame's pose doesn't accumulate before the animations
        // apply.
        this.resetPose();
        // Each apply times its animation from its own state against ageInTicks. A state the entity
        // has not started leaves the pose as it is, so all four can be applied without checks.
        this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
        this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
        this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
        this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
    }
}
