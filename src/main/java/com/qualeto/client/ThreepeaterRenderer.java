/*
 * Renders the Threepeater with ThreepeaterModel, copying six animation states from the entity into
 * a ThreepeaterRenderState each frame. getTextureLocation runs on the extracted state and picks a
 * separate sleep texture while the sleep animation is running.
 */
package com.qualeto.client;

import com.qualeto.ThreepeaterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class ThreepeaterRenderer extends MobRenderer<ThreepeaterEntity, ThreepeaterRenderState, ThreepeaterModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/threepeater/threepeater.png");
    /**
     * This texture replaces TEXTURE while the copied sleep state is started.
     */
    private static final Identifier SLEEP_TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/threepeater/threepeater_sleep.png");

    public ThreepeaterRenderer(EntityRendererProvider.Context context) {
        super(context, new ThreepeaterModel(context.bakeLayer(ThreepeaterModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public ThreepeaterRenderState createRenderState() {
        return new ThreepeaterRenderState();
    }

    @Override
    public void extractRenderState(ThreepeaterEntity entity, ThreepeaterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.getInitAnimationState().copyFrom(entity.initAnimationState);
        state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
        // The three action states are copied separately, so the entity can have any mix of them
        // running in the same frame.
        state.getCenterActionAnimationState().copyFrom(entity.centerActionAnimationState);
        state.getLeftActionAnimationState().copyFrom(entity.leftActionAnimationState);
        state.getRightActionAnimationState().copyFrom(entity.rightActionAnimationState);
        state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(ThreepeaterRenderState state) {
        // isStarted stays true from the moment sleep starts until it is stopped, so the sleep
        // texture covers the whole sleep. Reading the copied state keeps texture and pose in step
        // for the frame.
        return state.getSleepAnimationState().isStarted() ? SLEEP_TEXTURE : TEXTURE;
    }
}
