/*
 * Draws the plantern entity with PlanternModel, one fixed texture and BeeShooterRenderState. On
 * each frame extractRenderState copies the entity's four animation states into that state for the
 * model to read. The 0.25 is the shadow radius.
 */
package com.qualeto.client;

import com.qualeto.PlanternEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class PlanternRenderer extends MobRenderer<PlanternEntity, BeeShooterRenderState, PlanternModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/plantern/plantern.png");

    public PlanternRenderer(EntityRendererProvider.Context context) {
        // Baking needs PlanternModel.LAYER_LOCATION to be registered with that model's layer
        // definition first.
        super(context, new PlanternModel(context.bakeLayer(PlanternModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(PlanternEntity entity, BeeShooterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The super call fills the shared fields first; these copies then hand the entity's
        // animation timing to the model.
        state.getInitAnimationState().copyFrom(entity.initAnimationState);
        state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
        state.getActionAnimationState().copyFrom(entity.actionAnimationState);
        state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(BeeShooterRenderState state) {
        return TEXTURE;
    }
}
