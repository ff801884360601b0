/*
 * Draws the Starfruit star projectile. extractRenderState stores its tick-interpolated pitch and
 * yaw, and submit rotates, scales and shifts the pose before handing StarfruitStarModel to the
 * collector. The render type is built once, during class initialization, by reflectively calling
 * RenderType.create with a cutout setup. That setup binds the star texture to Sampler0, uses the
 * lightmap and sorts on upload.
 */
package com.qualeto.client;

import com.qualeto.StarfruitStarEntity;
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

public final class StarfruitStarRenderer extends EntityRenderer<StarfruitStarEntity, StarfruitStarRenderState> {
    /**
     * This field must stay declared above RENDER_TYPE. Static fields initialize in order, and
     * createRenderType reads TEXTURE, which would still be null if the order were swapped.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("qualeto", "textures/entity/projectile/starfruit_star/star.png");
    private static final RenderType RENDER_TYPE = createRenderType();
    private final StarfruitStarModel model;

    public StarfruitStarRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new StarfruitStarModel(context.bakeLayer(StarfruitStarModel.LAYER_LOCATION));
    }

    @Override
    public StarfruitStarRenderState createRenderState() {
        return new StarfruitStarRenderState();
    }

    @Override
    public void extractRenderState(StarfruitStarEntity entity, StarfruitStarRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // Both angles are interpolated by partialTick, so the star turns smoothly between game
        // ticks.
        state.xRot = entity.getXRot(partialTick);
        state.yRot = entity.getYRot(partialTick);
    }

    @Override
    public void submit(StarfruitStarRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        // Yaw goes on first, less 90 degrees, and pitch follows about Z. The order matters because
        // the Z rotation then happens in the already-yawed frame.
        poseStack.mulPose(Axis.YP.rotationDegrees(state.yRot - 90.0F));
        poseStack.mulPose(Axis.ZP.rotationDegrees(state.xRot));
        poseStack.scale(0.75F, 0.75F, 0.75F);
        // The translate comes after the scale, so it moves in scaled units: -1.5 × 0.75 puts the
        // model 1.125 blocks down.
        poseStack.translate(0.0, -1.5, 0.0);
        collector.submitModel(model, state, poseStack, RENDER_TYPE, state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor, null);
        // The pose is popped before super.submit, so the base renderer works with the
        // untransformed pose.
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }

    private static RenderType createRenderType() {
        try {
            // setAccessible lets the lookup reach create whatever its visibility. The null
            // receiver passed to invoke below means create is called as a static method.
            Method createMethod = RenderType.class.getDeclaredMethod("create", String.class, RenderSetup.class);
            createMethod.setAccessible(true);
            RenderSetup setup = RenderSetup.builder(RenderPipelines.ENTITY_CUTOUT)
                    .withTexture("Sampler0", TEXTURE)
                    .useLightmap()
                    .sortOnUpload()
                    .createRenderSetup();
            return (RenderType) createMethod.invoke(null, "qualeto_starfruit_star", setup);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException exception) {
            // Any reflection failure is rethrown unchecked. Since this runs in a static
            // initializer, the class then fails to initialize and no star renderer can be built.
            throw new IllegalStateException("Could not create renderer for Starfruit star", exception);
        }
    }
}
