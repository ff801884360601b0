/*
 * Renders the primal peashooter with its baked model and a 0.25 shadow radius. Each frame it
 * copies the entity's four animation states into a BeeShooterRenderState that the model reads. The
 * texture switches to a sleep variant while the copied sleep state is started.
 */
package com.qualeto.client;

import com.qualeto.PrimalPeashooterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class PrimalPeashooterRenderer extends MobRenderer<PrimalPeashooterEntity, BeeShooterRenderState, PrimalPeashooterModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/primal_peashooter/primal_peashooter.png");
    private static final Identifier SLEEP_TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/primal_peashooter/primal_peashooter_sleep.png");

    public PrimalPeashooterRenderer(EntityRendererProvider.Context context) {
        super(context, new PrimalPeashooterModel(context.bakeLayer(PrimalPeashooterModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(PrimalPeashooterEntity entity, BeeShooterRenderState state, float partialTickTime) {
        super.extractRenderState(entity, state, partialTickTime);
        // copyFrom writes the entity's values into the render state's own AnimationState objects,
        // so the model reads a per-frame copy and not the live entity fields.
        state.getInitAnimationState().copyFrom(entity.initAnimationState);
        state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
        state.getActionAnimationState().copyFrom(entity.actionAnimationState);
        state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(BeeShooterRenderState state) {
        // This tests the copied state, so it must run after extractRenderState; a sleep animation
        // that has been stopped returns the normal texture.
        return state.getSleepAnimationState().isStarted() ? SLEEP_TEXTURE : TEXTURE;
    }
}
