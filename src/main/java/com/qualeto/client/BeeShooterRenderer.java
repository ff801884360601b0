/*
 * Renders BeeShooterEntity with a BeeShooterModel baked from that model's LAYER_LOCATION, a fixed
 * texture and a 0.25 shadow radius. Each frame it fills the base fields first, then copies the
 * entity's four animation states into a BeeShooterRenderState, the same steps AloeRenderer takes.
 */
package com.qualeto.client;

import com.qualeto.BeeShooterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class BeeShooterRenderer extends MobRenderer<BeeShooterEntity, BeeShooterRenderState, BeeShooterModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
        "qualeto",
        "textures/entity/plant/beeshooter/beeshooter.png"
    );

    public BeeShooterRenderer(EntityRendererProvider.Context context) {
        super(context, new BeeShooterModel(context.bakeLayer(BeeShooterModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(BeeShooterEntity entity, BeeShooterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // These copies are needed because the model reads only the render state. Without them it
        // would never see the entity's animations start.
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
