/*
 * Renders the cattail mob with CattailModel and a shadow radius of 0.25. Each frame it copies the
 * entity's four animation states into a BeeShooterRenderState. The texture is chosen from that
 * copied state: the sleep texture while the sleep animation runs, and the normal one otherwise.
 */
package com.qualeto.client;

import com.qualeto.CattailEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class CattailRenderer extends MobRenderer<CattailEntity, BeeShooterRenderState, CattailModel> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
		"qualeto",
		"textures/entity/plant/cattail/cattail.png"
	);
	private static final Identifier SLEEP_TEXTURE = Identifier.fromNamespaceAndPath(
		"qualeto",
		"textures/entity/plant/cattail/cattail_sleep.png"
	);

	public CattailRenderer(EntityRendererProvider.Context context) {
		super(context, new CattailModel(context.bakeLayer(CattailModel.LAYER_LOCATION)), 0.25F);
	}

	@Override
	public BeeShooterRenderState createRenderState() {
		return new BeeShooterRenderState();
	}

	@Override
	public void extractRenderState(CattailEntity entity, BeeShooterRenderState state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		// copyFrom copies the entity's states instead of sharing them, so the model reads a
		// snapshot fixed for this frame.
		state.getInitAnimationState().copyFrom(entity.initAnimationState);
		state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
		state.getActionAnimationState().copyFrom(entity.actionAnimationState);
		state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
	}

	@Override
	public Identifier getTextureLocation(BeeShooterRenderState state) {
		// Reads the copied sleep state, so the texture switches on the same frame the sleep
		// animation starts.
		return state.getSleepAnimationState().isStarted() ? SLEEP_TEXTURE : TEXTURE;
	}
}
