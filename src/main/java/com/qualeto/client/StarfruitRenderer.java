/*
 * Renders the Starfruit mob with StarfruitModel and one fixed texture. Each frame,
 * extractRenderState first fills the base mob fields of a BeeShooterRenderState. It then copies
 * the entity's four animation states into that state, so they reach the model along with the rest
 * of the frame's data.
 */
package com.qualeto.client;

import com.qualeto.StarfruitEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class StarfruitRenderer extends MobRenderer<StarfruitEntity, BeeShooterRenderState, StarfruitModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/starfruit/starfruit.png");

    public StarfruitRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the layer registered under StarfruitModel.LAYER_LOCATION, and
        // 0.25f is the shadow radius.
        super(context, new StarfruitModel(context.bakeLayer(StarfruitModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(StarfruitEntity entity, BeeShooterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The base call runs first. The four copies then snapshot the entity's init, idle, action
        // and sleep timers as they stand this frame.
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
