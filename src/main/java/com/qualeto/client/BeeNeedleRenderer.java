/*
 * Draws the needle projectile by turning BeeNeedleModel to the entity's heading.
 * extractRenderState copies pitch and yaw, interpolated by partialTick, into a
 * BeeNeedleRenderState. submit then rotates and shifts a pushed pose and queues the model with a
 * render type built once for the class. It pops that pose before the base submit runs.
 */
package com.qualeto.client;

import com.qualeto.BeeNeedleEntity;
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

public final class BeeNeedleRenderer extends EntityRenderer<BeeNeedleEntity, BeeNeedleRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
        "qualeto",
        "textures/entity/projectile/bee_needle/mini_bee.png"
    );
    /**
     * This field is declared after TEXTURE because static fields initialise in textual order and
     * createRenderType reads TEXTURE. An exception thrown there surfaces as
     * ExceptionInInitializerError when the class is first initialised.
     */
    private static final RenderType RENDER_TYPE = createRenderType();

    private final BeeNeedleModel model;

    public BeeNeedleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new BeeNeedleModel(context.bakeLayer(BeeNeedleModel.LAYER_LOCATION));
    }

    @Override
    public BeeNeedleRenderState createRenderState() {
        return new BeeNeedleRenderState();
    }

    @Override
    public void extractRenderState(BeeNeedleEntity entity, BeeNeedleRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.xRot = entity.getXRot(partialTick);
        state.yRot = entity.getYRot(partialTick);
    }

    @Override
    public void submit(
        BeeNeedleRenderState state,
        PoseStack poseStack,
        SubmitNodeCollector submitNodeCollector,
        CameraRenderState cameraRenderState
    ) {
        poseStack.pushPose();
        // Yaw is offset by 90° and pitch is applied about Z because the model's longest cube runs
        // along X. For example, a yRot of 90 gives no turn about Y.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0f));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
        // Moving down 1.5 blocks cancels the model root's 24-pixel offset, since 24 / 16 = 1.5.
        poseStack.translate(0.0D, -1.5D, 0.0D);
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
        // Popping before super.submit keeps the needle's rotation and shift out of whatever the
        // base renderer submits.
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
    }

    // RenderType.create is not accessible from here, so it is invoked reflectively.
    private static RenderType createRenderType() {
        try {
            Method createMethod = RenderType.class.getDeclaredMethod("create", String.class, RenderSetup.class);
            createMethod.setAccessible(true);
            // Binds TEXTURE to the Sampler0 slot on the entity cutout pipeline, with the lightmap
            // and sort-on-upload enabled.
            RenderSetup renderSetup = RenderSetup.builder(RenderPipelines.ENTITY_CUTOUT)
                .withTexture("Sampler0", TEXTURE)
                .useLightmap()
                .sortOnUpload()
                .createRenderSetup();
            return (RenderType) createMethod.invoke(null, "qualeto_bee_needle", renderSetup);
        } catch (
            NoSuchMethodException
            | IllegalAccessException
            | InvocationTargetException exception
        ) {
            throw new IllegalStateException("Could not create renderer for BeeShooter needle", exception);
        }
    }
}
