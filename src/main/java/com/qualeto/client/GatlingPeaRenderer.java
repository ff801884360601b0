/*
 * Renders the gatling pea mob with its model, copying the entity's four animation states into the
 * render state on each extraction and choosing the sleep texture while the sleep animation state
 * is started, the normal texture otherwise.
 */
package com.qualeto.client;

import com.qualeto.GatlingPeaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class GatlingPeaRenderer extends MobRenderer<GatlingPeaEntity, BeeShooterRenderState, GatlingPeaModel> {
	private static final Identifier TEXTURE =
			Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/gattlingpea/gattlingpea.png");
	private static final Identifier SLEEP_TEXTURE =
			Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/gattlingpea/gattlingpea_sleep.png");

	public GatlingPeaRenderer(EntityRendererProvider.Context context) {
		super(context, new GatlingPeaModel(context.bakeLayer(GatlingPeaModel.LAYER_LOCATION)), 0.25F);
	}

	@Override
	public BeeShooterRenderState createRenderState() {
		return new BeeShooterRenderState();
	}

	@Override
	public void extractRenderState(GatlingPeaEntity entity, BeeShooterRenderState state, float tickDelta) {
		super.extractRenderState(entity, state, tickDelta);
		// The sleep state copied here is also the one getTextureLocation checks, so the texture
		// switch follows the entity's sleep animation.
		state.getInitAnimationState().copyFrom(entity.initAnimationState);
		state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
		state.getActionAnimationState().copyFrom(entity.actionAnimationState);
		state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
	}

	@Override
	public Identifier getTextureLocation(BeeShooterRenderState state) {
		return state.getSleepAnimationState().isStarted() ? SLEEP_TEXTURE : TEXTURE;
	}

}
