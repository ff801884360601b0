// Stand-in for Minecraft's EntityRenderer: extracts a render state from an entity and submits it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected float shadowRadius;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    // A new state filled from the entity for this frame.
    public final S createRenderState(T entity, float partialTick) {
        S state = this.createRenderState();
        this.extractRenderState(entity, state, partialTick);
        return state;
    }

    public void extractRenderState(T entity, S state, float partialTick) {
        state.x = entity.getX();
        state.y = entity.getY();
        state.z = entity.getZ();
        state.ageInTicks = entity.tickCount + partialTick;
        state.boundingBoxHeight = entity.getBbHeight();
        state.lightCoords = this.getPackedLightCoords(entity);
        // The stand-in draws no outlines, so outlineColor stays 0 even for a glowing entity.
    }

    // Name tags and leashes are not modelled, so the base renderer submits nothing itself.
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
    }

    private int getPackedLightCoords(T entity) {
        BlockPos pos = entity.blockPosition();
        return LightTexture.pack(entity.level().getBrightness(LightLayer.BLOCK, pos), entity.level().getBrightness(LightLayer.SKY, pos));
    }
}
