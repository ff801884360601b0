/*
 * Renders the Sweet Pea mob with SweetPeaModel and a single texture. extractRenderState lets the
 * base mob renderer fill its fields first. It then snapshots the entity's init, idle, action and
 * sleep animation states into a BeeShooterRenderState for the frame being drawn.
 */
package com.qualeto.client;

import com.qualeto.SweetPeaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class SweetPeaRenderer extends MobRenderer<SweetPeaEntity, BeeShooterRenderState, SweetPeaModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/sweetpea/sweetpea.png");

    public SweetPeaRenderer(EntityRendererProvider.Context context) {
        // The model comes from the layer at SweetPeaModel.LAYER_LOCATION, and 0.25f sets the
        // shadow radius.
        super(context, new SweetPeaModel(context.bakeLayer(SweetPeaModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(SweetPeaEntity entity, BeeShooterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // copyFrom copies the timing into the render state, so drawing never reads the entity's
        // own AnimationState objects.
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
