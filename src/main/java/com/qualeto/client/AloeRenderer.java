/*
 * Renders AloeEntity with AloeModel and a fixed texture, using a 0.25 shadow radius. Each frame
 * extractRenderState copies the entity's four animation states into a BeeShooterRenderState.
 * AloeModel.setupAnim then reads them there, since the model sees only the render state and never
 * the entity.
 */
package com.qualeto.client;

import com.qualeto.AloeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class AloeRenderer extends MobRenderer<AloeEntity, BeeShooterRenderState, AloeModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
        "qualeto",
        "textures/entity/plant/aloe/aloe.png"
    );

    public AloeRenderer(EntityRendererProvider.Context context) {
        super(context, new AloeModel(context.bakeLayer(AloeModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(AloeEntity entity, BeeShooterRenderState state, float partialTick) {
        // This runs first so the base fields, including the ageInTicks that times the animations,
        // are filled before the states are copied.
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
