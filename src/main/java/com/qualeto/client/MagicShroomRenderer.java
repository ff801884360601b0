/*
 * Draws the magic shroom entity with MagicShroomModel and one fixed texture, using
 * BeeShooterRenderState as the per-frame snapshot. On each frame extractRenderState copies the
 * entity's four animation states into that snapshot, after the base class has filled the shared
 * living-entity fields. The 0.25 passed to MobRenderer is the shadow radius.
 */
package com.qualeto.client;

import com.qualeto.MagicShroomEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class MagicShroomRenderer extends MobRenderer<MagicShroomEntity, BeeShooterRenderState, MagicShroomModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/magic_shroom/magic_shroom.png");

    public MagicShroomRenderer(EntityRendererProvider.Context context) {
        // bakeLayer can only build the model if MagicShroomModel.LAYER_LOCATION was registered
        // with createBodyLayer before this constructor runs.
        super(context, new MagicShroomModel(context.bakeLayer(MagicShroomModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(MagicShroomEntity entity, BeeShooterRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The super call has to come first so the base fields are set; these four copies then
        // carry the entity's animation timing into the state the model reads.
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
