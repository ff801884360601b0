/*
 * Renders the cold snapdragon mob with ColdSnapdragonModel and a single fixed texture, using the
 * shared BeeShooterRenderState. Each frame, extractRenderState copies the entity's four animation
 * states into the render state, and the model reads them when it poses itself.
 */
package com.qualeto.client;

import com.qualeto.ColdSnapdragonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class ColdSnapdragonRenderer
        extends MobRenderer<ColdSnapdragonEntity, BeeShooterRenderState, ColdSnapdragonModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto",
            "textures/entity/plant/cold_snapdragon/cold_snapdragon.png");

    public ColdSnapdragonRenderer(EntityRendererProvider.Context context) {
        // The model is baked from its registered layer, and 0.25F is the shadow radius passed to
        // MobRenderer.
        super(context, new ColdSnapdragonModel(context.bakeLayer(ColdSnapdragonModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(ColdSnapdragonEntity entity, BeeShooterRenderState state, float partialTick) {
        // The base call fills the common living-entity fields first. The four copies then snapshot
        // the entity's animation states, so the model reads a frame's copy instead of the entity.
        super.extractRenderState(entity, state, partialTick);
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
