/*
 * Draws the marigold entity with MarigoldModel and BeeShooterRenderState. extractRenderState
 * copies the entity's four animation states into the state. getTextureLocation switches to a
 * separate sleep texture while the copied sleep animation is running. The 0.25 is the shadow
 * radius.
 */
package com.qualeto.client;

import com.qualeto.MarigoldEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class MarigoldRenderer extends MobRenderer<MarigoldEntity, BeeShooterRenderState, MarigoldModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/marigold/marigold.png");
    /**
     * Used only while the sleep state is started; the model and its UV layout stay the same, so
     * this image has to match the layout of TEXTURE.
     */
    private static final Identifier SLEEP_TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/marigold/marigold_sleep.png");

    public MarigoldRenderer(EntityRendererProvider.Context context) {
        super(context, new MarigoldModel(context.bakeLayer(MarigoldModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(MarigoldEntity entity, BeeShooterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The sleep copy below also drives the texture choice, so getTextureLocation depends on
        // this method having run for the frame.
        state.getInitAnimationState().copyFrom(entity.initAnimationState);
        state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
        state.getActionAnimationState().copyFrom(entity.actionAnimationState);
        state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(BeeShooterRenderState state) {
        // isStarted stays true from the sleep animation's start until it is stopped, so the sleep
        // texture shows for that whole span.
        return state.getSleepAnimationState().isStarted() ? SLEEP_TEXTURE : TEXTURE;
    }
}
