/*
 * Renders the dandelion mob with DandelionModel and a single fixed texture. Each frame it copies
 * the entity's four animation states into a BeeShooterRenderState for the model's setupAnim to
 * play.
 */
package com.qualeto.client;

import com.qualeto.DandelionEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class DandelionRenderer extends MobRenderer<DandelionEntity, BeeShooterRenderState, DandelionModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto",
            "textures/entity/plant/dandelion/dandelion.png");

    public DandelionRenderer(EntityRendererProvider.Context context) {
        // 0.25F is the shadow radius given to MobRenderer, and the model is baked from the layer
        // that DandelionModel registers.
        super(context, new DandelionModel(context.bakeLayer(DandelionModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(DandelionEntity entity, BeeShooterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // These are copied after the base call fills the shared fields, so the model poses from a
        // snapshot of the animation states instead of the entity itself.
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
