/*
 * Draws the card projectile with the baked CardModel. extractRenderState copies the interpolated
 * yaw and pitch into a StarfruitStarRenderState. submit then rotates the pose stack, scales it to
 * three quarters and shifts it, all inside a push and pop, before queuing the model with a cutout
 * render type. That render type is shared by all instances and is built once, reflectively, when
 * the class is initialized.
 */
package com.qualeto.client;

import com.qualeto.CardEntity;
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

public final class CardRenderer extends EntityRenderer<CardEntity, StarfruitStarRenderState> {
	private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/projectile/card/card.png");
	/**
	 * If createRenderType throws here, the class fails to initialize, and every later use of
	 * CardRenderer fails too.
	 */
	private static final RenderType RENDER_TYPE = createRenderType();

	private final CardModel model;

	public CardRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.model = new CardModel(context.bakeLayer(CardModel.LAYER_LOCATION));
	}

	@Override
	public StarfruitStarRenderState createRenderState() {
		return new StarfruitStarRenderState();
	}

	@Override
	public void extractRenderState(CardEntity entity, StarfruitStarRenderState state, float partialTick) {
		// Runs first so the inherited light and outline fields that submit reads are filled.
		super.extractRenderState(entity, state, partialTick);
		state.xRot = entity.getXRot(partialTick);
		state.yRot = entity.getYRot(partialTick);
	}

	@Override
	public void submit(StarfruitStarRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camRenderState) {
		poseStack.pushPose();
		// Subtracting 90 turns a yaw of 90 into a Y rotation of 0. The Z rotation after it applies
		// pitch in that yawed frame.
		poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
		poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
		poseStack.scale(0.75F, 0.75F, 0.75F);
		// Because the scale comes first, this moves 1.125 blocks in world space. That equals
		// CardModel's 24 unit body offset (1.5 blocks) after the same 0.75 scale.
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
		// Restores the pose before the parent submit, so the parent's work is neither rotated nor
		// scaled.
		poseStack.popPose();
		super.submit(state, poseStack, submitNodeCollector, camRenderState);
	}

	/**
	 * Creates the "qualeto_card" render type with the cutout entity pipeline, the card
	 * texture in Sampler0, the lightmap and sorting on upload.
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
			return (RenderType) method.invoke(null, "qualeto_card", renderSetup);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
			throw new IllegalStateException("Could not create renderer for Magic Shroom card", exception);
		}
	}
}
