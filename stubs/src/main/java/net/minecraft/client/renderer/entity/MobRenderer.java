// Stand-in for Minecraft's MobRenderer (with LivingEntityRenderer's part): draws a mob's model with its texture.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T, S> {
    protected M model;

    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public M getModel() {
        return this.model;
    }

    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // These are the current yaws, not blended with partialTick as Minecraft blends body and
        // head yaw.
        state.bodyRot = entity.yBodyRot;
        state.yRot = Mth.wrapDegrees(entity.getYHeadRot() - entity.yBodyRot);
        state.xRot = entity.getXRot(partialTick);
    }

    // Turns to the body's heading, flips into model space (y down, 24 px = 1.5 blocks to the
    // feet) and submits the model with the state's texture.
    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
        poseStack.pushPose();
        poseStack.mulPose(Axis.YP.rotationDegrees(180.0F - state.bodyRot));
        poseStack.scale(-1.0F, -1.0F, 1.0F);
        poseStack.translate(0.0D, -1.501D, 0.0D);
        // Always entityCutoutNoCull with NO_OVERLAY here; Minecraft takes the model's own render
        // type (or a translucent or outline one) and tints hurt mobs red through the overlay.
        collector.submitModel(this.model, state, poseStack, RenderTypes.entityCutoutNoCull(this.getTextureLocation(state)),
                state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor, null);
        poseStack.popPose();
        super.submit(state, poseStack, collector, cameraState);
    }
}
