/*
 * Draws the candy projectile entity with its baked CandyModel and a cutout render type that is
 * built once per class. The game gets a fresh state from createRenderState and fills it in
 * extractRenderState with the interpolated yaw and pitch. It then hands the state to submit, which
 * turns the pose stack by those angles and queues the model. The render type is built reflectively
 * when the class is initialized, so a failure there stops the class from loading at all.
 */
package com.qualeto.client;

import com.qualeto.CandyEntity;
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

public final class CandyRenderer extends EntityRenderer<CandyEntity, StarfruitStarRenderState> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/projectile/candy/candy.png");
	/**
	 * Built during static initialization. An IllegalStateException from createRenderType surfaces
	 * as an ExceptionInInitializerError, and the renderer class cannot be used afterwards.
	 */
	private static final RenderType RENDER_TYPE = createRenderType();

	private final CandyModel model;

	public CandyRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new CandyModel(context.bakeLayer(CandyModel.LAYER_LOCATION));
	}

	@Override
	public StarfruitStarRenderState createRenderState() {
		return new StarfruitStarRenderState();
	}

	@Override
	public void extractRenderState(CandyEntity entity, StarfruitStarRenderState state, float partialTick) {
		// The parent runs first so the base fields, including lightCoords and outlineColor read
		// later in submit, are set before the rotations are added.
		super.extractRenderState(entity, state, partialTick);
		// The angles are interpolated with partialTick, so the projectile turns smoothly between
		// ticks.
		state.xRot = entity.getXRot(partialTick);
		state.yRot = entity.getYRot(partialTick);
	}

	@Override
	public void submit(StarfruitStarRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camRenderState) {
		poseStack.pushPose();
		// Yaw goes first, offset by 90 degrees, then pitch turns about Z in the already yawed
		// frame. With yRot 90 the Y turn is 0, so only the pitch tilts the model.
		poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
		// This comes after the rotations, so the 1.5 block shift runs along the turned axes.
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
		// Popped before the parent call so the parent submits against the untransformed pose.
		poseStack.popPose();
		super.submit(state, poseStack, submitNodeCollector, camRenderState);
	}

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
			return (RenderType) method.invoke(null, "qualeto_candy", renderSetup);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
			throw new IllegalStateException("Could not create candy renderer", exception);
		}
	}
}
