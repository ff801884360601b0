/*
 * Draws the gloom shroom with GloomShroomModel, reusing the shared BeeShooterRenderState. Each
 * frame the state is created, filled from the entity, and drawn with one fixed texture whatever
 * the state holds.
 */
package com.qualeto.client;

import com.qualeto.GloomShroomEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class GloomShroomRenderer
        extends MobRenderer<GloomShroomEntity, BeeShooterRenderState, GloomShroomModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto",
            "textures/entity/plant/gloom_shroom/gloom_shroom.png");

    public GloomShroomRenderer(EntityRendererProvider.Context context) {
        // 0.25 is the shadow radius.
        super(context, new GloomShroomModel(context.bakeLayer(GloomShroomModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(GloomShroomEntity entity, BeeShooterRenderState state, float partialTick) {
        // The base fields are filled first. The four animation states are then copied as for the
        // other plants, though GloomShroomModel has no keyframe animation to read them.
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
