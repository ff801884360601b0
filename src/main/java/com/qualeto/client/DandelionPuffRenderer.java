/*
 * Renders the dandelion puff projectile with StarfruitStarModel and the star texture.
 * extractRenderState copies the entity's interpolated pitch and yaw into the render state. submit
 * then turns, shrinks and lowers the model by those values before handing it to the collector,
 * using a render type built once through reflection.
 */
package com.qualeto.client;

import com.qualeto.DandelionPuffEntity;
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

public final class DandelionPuffRenderer extends EntityRenderer<DandelionPuffEntity, StarfruitStarRenderState> {
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto",
            "textures/entity/projectile/starfruit_star/star.png");
    /**
     * This is built in the static initializer, so a failure in createRenderType surfaces as an
     * error when this class is first loaded.
     */
    private static final RenderType RENDER_TYPE = createRenderType();

    private final StarfruitStarModel model;

    public DandelionPuffRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new StarfruitStarModel(context.bakeLayer(StarfruitStarModel.LAYER_LOCATION));
    }

    @Override
    public StarfruitStarRenderState createRenderState() {
        return new StarfruitStarRenderState();
    }

    @Override
    public void extractRenderState(DandelionPuffEntity entity, StarfruitStarRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Reading rotation at partialTick gives a value between the last two ticks, so the puff
        // turns smoothly between frames.
        state.xRot = entity.getXRot(partialTick);
        state.yRot = entity.getYRot(partialTick);
    }

    @Override
    public void submit(StarfruitStarRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        // The push and pop confine these transforms to this model, so they do not reach whatever
        // super.submit draws with the same stack.
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
        poseStack.scale(0.45F, 0.45F, 0.45F);
        // Translation comes after scaling, so its -1.5 is in scaled units: 1.5 times 0.45 lowers
        // the model by 0.675.
        poseStack.translate(0.0, -1.5, 0.0);
        collector.submitModel(this.model, state, poseStack, RENDER_TYPE, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor, null);
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }

    // RenderType.create is not public, so it is reached through reflection.
    private static RenderType createRenderType() {
        try {
            // getDeclaredMethod finds only a method declared on RenderType itself whose parameters
            // are exactly a String and a RenderSetup. Any other signature ends in the
            // IllegalStateException below.
            Method method = RenderType.class.getDeclaredMethod("create", String.class, RenderSetup.class);
            method.setAccessible(true);
            RenderSetup setup = RenderSetup.builder(RenderPipelines.ENTITY_CUTOUT)
                    .withTexture("Sampler0", TEXTURE)
                    .useLightmap()
                    .sortOnUpload()
                    .createRenderSetup();
            // null is passed as the receiver, as for a static method, and the string names the new
            // render type.
            return (RenderType) method.invoke(null, "qualeto_dandelion_puff", setup);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            throw new IllegalStateException("Could not create renderer for Dandelion puff", exception);
        }
    }
}
