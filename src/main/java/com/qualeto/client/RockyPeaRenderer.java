/*
 * Draws the rocky pea projectile using the candy model, pointed along the entity's interpolated
 * yaw and pitch. extractRenderState stores both angles in the render state. submit rotates and
 * lowers the pose stack, queues the model with a render type created once at class load, then
 * restores the stack and calls the base renderer. The render type is made by calling RenderType's
 * declared create method by reflection, with the cutout entity pipeline bound to the rocky pea
 * texture; if that fails, the class cannot initialize.
 */
package com.qualeto.client;

import com.qualeto.RockyPeaEntity;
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

public final class RockyPeaRenderer extends EntityRenderer<RockyPeaEntity, StarfruitStarRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/projectile/rocky_pea/rocky_pea.png");
    /**
     * Created in the static initializer, so an exception from createRenderType becomes a class
     * initialization failure, and the constructor is never reached.
     */
    private static final RenderType RENDER_TYPE = createRenderType();

    private final CandyModel model;

    public RockyPeaRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new CandyModel(context.bakeLayer(CandyModel.LAYER_LOCATION));
    }

    @Override
    public StarfruitStarRenderState createRenderState() {
        return new StarfruitStarRenderState();
    }

    @Override
    public void extractRenderState(RockyPeaEntity entity, StarfruitStarRenderState state, float partialTickTime) {
        super.extractRenderState(entity, state, partialTickTime);
        state.xRot = entity.getXRot(partialTickTime);
        // The angles are interpolated with partialTickTime, so rotation stays smooth across frames
        // between ticks.
        state.yRot = entity.getYRot(partialTickTime);
    }

    @Override
    public void submit(StarfruitStarRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        // Yaw minus 90 degrees is applied about Y before pitch about Z. The pitch acts in the
        // frame already turned by yaw, so the order of these two calls matters.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90f));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
        // The 1.5 offset comes after the rotations, so it moves the model along its rotated Y
        // axis.
        poseStack.translate(0.0, -1.5, 0.0);
        collector.submitModel(
                this.model,
                state,
                poseStack,
                RENDER_TYPE,
                state.lightCoords,
                OverlayTexture.NO_OVERLAY,
                state.outlineColor,
                null
        );
        // Popping here means super.submit gets the pose stack without this projectile's rotation
        // and offset.
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }

    private static RenderType createRenderType() {
        try {
            // getDeclaredMethod returns the method regardless of its access level, and
            // setAccessible allows invoke to call it.
            Method create = RenderType.class.getDeclaredMethod("create", String.class, RenderSetup.class);
            create.setAccessible(true);
            RenderSetup setup = RenderSetup.builder(RenderPipelines.ENTITY_CUTOUT)
                    .withTexture("Sampler0", TEXTURE)
                    .useLightmap()
                    .sortOnUpload()
                    .createRenderSetup();
            // Invoked with a null receiver as a static call; "qualeto_rocky_pea" names the
            // resulting render type.
            return (RenderType) create.invoke(null, "qualeto_rocky_pea", setup);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            throw new IllegalStateException("Could not create rocky pea renderer", exception);
        }
    }
}
