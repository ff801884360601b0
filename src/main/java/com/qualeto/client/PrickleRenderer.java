/*
 * Draws the prickle projectile as a baked needle model that points along the entity's interpolated
 * yaw and pitch. Each frame, extractRenderState copies the two angles into the render state.
 * submit then rotates and shifts the pose stack, queues the model with a render type built once at
 * class load, and restores the stack before calling the base renderer. That render type comes from
 * calling RenderType's declared create method by reflection, with the cutout entity pipeline bound
 * to the prickle texture, so a failure there stops the class from initializing.
 */
package com.qualeto.client;

import com.qualeto.PrickleEntity;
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

public final class PrickleRenderer extends EntityRenderer<PrickleEntity, BeeNeedleRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/projectile/prickle/prickle.png");
    /**
     * Built during static initialization; if createRenderType throws, the class fails to
     * initialize and no PrickleRenderer can be constructed.
     */
    private static final RenderType RENDER_TYPE = createRenderType();

    private final BeeNeedleModel model;

    public PrickleRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new BeeNeedleModel(context.bakeLayer(BeeNeedleModel.LAYER_LOCATION));
    }

    @Override
    public BeeNeedleRenderState createRenderState() {
        return new BeeNeedleRenderState();
    }

    @Override
    public void extractRenderState(PrickleEntity entity, BeeNeedleRenderState state, float partialTickTime) {
        super.extractRenderState(entity, state, partialTickTime);
        // Passing partialTickTime interpolates between the previous and current tick, so the
        // needle turns smoothly between ticks.
        state.xRot = entity.getXRot(partialTickTime);
        state.yRot = entity.getYRot(partialTickTime);
    }

    @Override
    public void submit(BeeNeedleRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        // Yaw is shifted by 90 degrees and applied about Y first, then pitch about Z. The Z turn
        // acts in the already yawed frame, so swapping the two calls changes the result.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90f));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
        // This runs after both rotations, so the 1.45 shift is along the rotated Y axis, not
        // straight down in the world.
        poseStack.translate(0.0, -1.45, 0.0);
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
        // The pop comes before super.submit, so the base renderer works with the pose as it was
        // passed in, without the needle's rotations.
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }

    private static RenderType createRenderType() {
        try {
            // getDeclaredMethod finds the method whatever its access level, and setAccessible lets
            // invoke call it even when it is not public.
            Method create = RenderType.class.getDeclaredMethod("create", String.class, RenderSetup.class);
            create.setAccessible(true);
            RenderSetup setup = RenderSetup.builder(RenderPipelines.ENTITY_CUTOUT)
                    .withTexture("Sampler0", TEXTURE)
                    .useLightmap()
                    .sortOnUpload()
                    .createRenderSetup();
            // The receiver is null because create is called as a static method; "qualeto_prickle"
            // is the name this render type is registered under.
            return (RenderType) create.invoke(null, "qualeto_prickle", setup);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            throw new IllegalStateException("Could not create prickle renderer", exception);
        }
    }
}
