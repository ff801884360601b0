/*
 * Renders the primal potato mine with its baked model, a 0.25 shadow radius and one fixed texture.
 * Each frame it copies the entity's init, idle, action and sleep animation states into the
 * BeeShooterRenderState that PrimalPotatoMineModel.setupAnim reads.
 */
package com.qualeto.client;

import com.qualeto.PrimalPotatoMineEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class PrimalPotatoMineRenderer extends MobRenderer<PrimalPotatoMineEntity, BeeShooterRenderState, PrimalPotatoMineModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/primal_potatomine/primal_potatomine.png");

    public PrimalPotatoMineRenderer(EntityRendererProvider.Context context) {
        super(context, new PrimalPotatoMineModel(context.bakeLayer(PrimalPotatoMineModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(PrimalPotatoMineEntity entity, BeeShooterRenderState state, float partialTickTime) {
        super.extractRenderState(entity, state, partialTickTime);
        // The four copies must fill the same getters that PrimalPotatoMineModel.setupAnim reads,
        // or that animation would never play.
        state.getInitAnimationState().copyFrom(entity.initAnimationState);
        state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
        state.getActionAnimationState().copyFrom(entity.actionAnimationState);
        state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(BeeShooterRenderState state) {
        // There is no sleep texture here, so sleep shows only through the sleep animation moving
        // the model.
        return TEXTURE;
    }
}
