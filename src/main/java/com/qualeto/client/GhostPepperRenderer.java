package com.qualeto.client;

import com.qualeto.GhostPepperEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

/**
 * Renders the ghost pepper using the shared BeeShooterRenderState; 0.25 is the shadow radius.
 */
public final class GhostPepperRenderer extends MobRenderer<GhostPepperEntity, BeeShooterRenderState, GhostPepperModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/ghost_pepper/ghost_pepper.png");

    public GhostPepperRenderer(EntityRendererProvider.Context context) {
        super(context, new GhostPepperModel(context.bakeLayer(GhostPepperModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(GhostPepperEntity entity, BeeShooterRenderState state, float partialTick) {
        // The base fields are filled first, then the four animation states are copied so
        // GhostPepperModel animates from a per-frame snapshot.
        super.extractRenderState(entity, state, partialTick);
        state.getInitAnimationState().copyFrom(entity.initAnimationState);
        state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
        state.getActionAnimationState().copyFrom(entity.actionAnimationState);
        state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(BeeShooterRenderState state) {
        // One texture for every state, including sleep.
        return TEXTURE;
    }
}
