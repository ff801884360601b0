/*
 * Draws the candy shard projectile. createRenderState supplies an empty state, extractRenderState
 * copies in the partial-tick yaw and pitch, and submit orients, shrinks and shifts the pose stack
 * before queuing the baked CandyShardModel. The shared render type comes from createRenderType
 * once, at class initialization, so a reflection failure there prevents the class from loading.
 */
package com.qualeto.client;

import com.qualeto.CandyShardEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;

public final class CandyShardRenderer extends EntityRenderer<CandyShardEntity, StarfruitStarRenderState> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/projectile/candy_shard/candy_shard.png");
	/**
	 * Initialized once for all instances. If createRenderType throws, class initialization fails
	 * with an ExceptionInInitializerError.
	 */
	private static final RenderType RENDER_TYPE = createRenderType();

	private final CandyShardModel model;

	public CandyShardRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new CandyShardModel(context.bakeLayer(CandyShardModel.LAYER_LOCATION));
	}

	@Override
	public StarfruitStarRenderState createRenderState() {
		return new StarfruitStarRenderState();
	}

	@Override
	public void extractRenderState(CandyShardEntity entity, StarfruitStarRenderState state, float partialTick) {
		// Called first so inherited fields such as lightCoords and outlineColor are set before
		// submit reads them.
		super.extractRenderState(entity, state, partialTick);
		state.xRot = entity.getXRot(partialTick);
		state.yRot = entity.getYRot(partialTick);
	}

	@Override
	public void submit(StarfruitStarRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camRenderState) {
		poseStack.pushPose();
		// Yaw minus 90 is applied before pitch, so the pitch turns about the Z axis of the already
		// yawed frame.
		poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
		// Scaling before the translate also scales the shift, so the 1.5 block move becomes 1.125
		// blocks (1.5 × 0.75) in world space.
		poseStack.scale(0.75F, 0.75F, 0.75F);
		poseStack.translate(0.0, -1.5, 0.0);
		submitNodeCollector.submitModel(
			this.model,
			state,
			poseStack,
			RENDER_TYPE,
			state.lightCoords,
			OverlayTexture.NO_OVERLAY,
			state.outlineColor,
			null
		);
		// This pop must pair with the pushPose above. Popping before the parent call keeps the
		// rotation and the 0.75 scale out of the parent's submit.
		poseStack.popPose();
		super.submit(state, poseStack, submitNodeCollector, camRenderState);
	}

	/**
	 * Builds a cutout entity render type named "qualeto_candy_shard", with the shard texture
	 * in Sampler0, lightmap use and sort on upload.
	 */
	private static RenderType createRenderType() {
		try {
			// RenderType.create is not public, so it is called reflectively
			Method method = RenderType.class.getDeclaredMethod("create", String.class, RenderSetup.class);
			method.setAccessible(true);
			RenderSetup renderSetup = RenderSetup.builder(RenderPipelines.ENTITY_CUTOUT)
				.withTexture("Sampler0", TEXTURE)
				.useLightmap()
				.sortOnUpload()
				.createRenderSetup();
			return (RenderType) method.invoke(null, "qualeto_candy_shard", renderSetup);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
			throw new IllegalStateException("Could not create candy shard renderer", exception);
		}
	}
}
