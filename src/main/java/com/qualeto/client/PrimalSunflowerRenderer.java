/*
 * Renders the primal sunflower with its baked model and a 0.25 shadow radius. Each frame it copies
 * the entity's init, idle, action and sleep animation states into the shared render state. The
 * texture changes to a sleep version while the copied sleep state is started.
 */
package com.qualeto.client;

import com.qualeto.PrimalSunflowerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class PrimalSunflowerRenderer extends MobRenderer<PrimalSunflowerEntity, BeeShooterRenderState, PrimalSunflowerModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/primal_sunflower/primal_sunflower.png");
    private static final Identifier SLEEP_TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/primal_sunflower/primal_sunflower_sleep.png");

    public PrimalSunflowerRenderer(EntityRendererProvider.Context context) {
        super(context, new PrimalSunflowerModel(context.bakeLayer(PrimalSunflowerModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(PrimalSunflowerEntity entity, BeeShooterRenderState state, float partialTickTime) {
        super.extractRenderState(entity, state, partialTickTime);
        // Values are copied into the render state's own AnimationState instances, so the model
        // animates from this per-frame copy.
        state.getInitAnimationState().copyFrom(entity.initAnimationState);
        state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
        state.getActionAnimationState().copyFrom(entity.actionAnimationState);
        state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(BeeShooterRenderState state) {
        // The check reads the copied sleep state, so the texture and the sleep animation switch
        // together on the same frame.
        return state.getSleepAnimationState().isStarted() ? SLEEP_TEXTURE : TEXTURE;
    }
}
