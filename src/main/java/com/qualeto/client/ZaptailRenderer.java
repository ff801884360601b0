/*
 * Draws the zaptail mob with ZaptailModel, a fixed texture and a small shadow. Each frame,
 * extractRenderState copies the entity's four animation states into a BeeShooterRenderState. The
 * model's setupAnim then reads that render state, and createRenderState supplies its type.
 */
package com.qualeto.client;

import com.qualeto.ZaptailEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class ZaptailRenderer extends MobRenderer<ZaptailEntity, BeeShooterRenderState, ZaptailModel> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto",
            "textures/entity/plant/zaptail/zaptail.png");

    public ZaptailRenderer(EntityRendererProvider.Context context) {
        // 0.25 is the shadow radius in blocks.
        super(context, new ZaptailModel(context.bakeLayer(ZaptailModel.LAYER_LOCATION)), 0.25F);
    }

    @Override
    public BeeShooterRenderState createRenderState() {
        return new BeeShooterRenderState();
    }

    @Override
    public void extractRenderState(ZaptailEntity mob, BeeShooterRenderState renderState, float partialTick) {
        // The superclass fills the shared fields first, including ageInTicks and the look angles
        // that setupAnim reads.
        super.extractRenderState(mob, renderState, partialTick);
        // copyFrom copies each state into the render state's own object, so rendering reads a
        // per-frame snapshot and not the entity's live fields.
        renderState.getInitAnimationState().copyFrom(mob.initAnimationState);
        renderState.getIdleAnimationState().copyFrom(mob.idleAnimationState);
        renderState.getActionAnimationState().copyFrom(mob.actionAnimationState);
        renderState.getSleepAnimationState().copyFrom(mob.sleepAnimationState);
    }

    @Override
    public Identifier getTextureLocation(BeeShooterRenderState renderState) {
        return TEXTURE;
    }
}
