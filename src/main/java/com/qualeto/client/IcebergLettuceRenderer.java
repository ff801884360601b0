package com.qualeto.client;

import com.qualeto.IcebergLettuceEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

/**
 * Renders the iceberg lettuce using the shared BeeShooterRenderState; 0.25 is the shadow radius.
 */
public final class IcebergLettuceRenderer extends MobRenderer<IcebergLettuceEntity, BeeShooterRenderState, IcebergLettuceModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/iceberg_lettuce/iceberg_lettuce.png");

    public IcebergLettuceRenderer(EntityRendererProvider.Context context) {
        super(context, new IcebergLettuceModel(context.bakeLayer(IcebergLettuceModel.LAYER_LOCATION)), 0.25f);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(IcebergLettuceEntity entity, BeeShooterRenderState state, float partialTick) {
        // The base fields are filled first, then the four animation states are copied as for the
        // other plants, though IcebergLettuceModel has no keyframe animation to read them.
        super.extractRenderState(entity, state, partialTick);
        state.getInitAnimationState().copyFrom(entity.initAnimationState);
        state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
        state.getActionAnimationState().copyFrom(entity.actionAnimationState);
        state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(BeeShooterRenderState state) {
        // One texture for every state, including sleep.
        return TEXTURE;
    }
}
