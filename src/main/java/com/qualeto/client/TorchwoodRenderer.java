/*
 * Renders the Torchwood mob with TorchwoodModel and one fixed texture. Each frame it builds a
 * BeeShooterRenderState, and after the base mob fields are filled it copies the entity's init,
 * idle, action and sleep animation states in. TorchwoodModel.setupAnim reads these through the
 * state's getters.
 */
package com.qualeto.client;

import com.qualeto.TorchwoodEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class TorchwoodRenderer extends MobRenderer<TorchwoodEntity, BeeShooterRenderState, TorchwoodModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/torchwood/torchwood.png");

    public TorchwoodRenderer(EntityRendererProvider.Context context) {
        // The model is baked from TorchwoodModel.LAYER_LOCATION, whose mesh comes from
        // createBodyLayer, and 0.25f is the shadow radius.
        super(context, new TorchwoodModel(context.bakeLayer(TorchwoodModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(TorchwoodEntity entity, BeeShooterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The base extraction must come first. These copies then fix the animation timing this
        // frame's pose is built from.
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
