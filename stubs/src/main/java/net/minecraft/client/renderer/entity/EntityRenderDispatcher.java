// Stand-in for Minecraft's EntityRenderDispatcher: renders one entity through the renderer registered for its type.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(new ItemModelResolver());
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
    private final CameraRenderState camera = new CameraRenderState();

    // The renderer for the type, made from its registered provider on first use.
    public EntityRenderer<?, ?> getRenderer(EntityType<?> entityType) {
        return this.renderers.computeIfAbsent(entityType, type -> {
            EntityRendererProvider<?> provider = EntityRendererRegistry.provider(type);
            if (provider == null) {
                throw new IllegalStateException("No entity renderer registered for " + type);
            }
            return provider.create(this.context);
        });
    }

    // Extracts the entity's render state and submits it, the camera at the origin. Returns the state.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public EntityRenderState render(Entity entity, float partialTick, SubmitNodeCollector collector) {
        EntityRenderer renderer = this.getRenderer(entity.getType());
        EntityRenderState state = renderer.createRenderState(entity, partialTick);
        PoseStack poseStack = new PoseStack();
        poseStack.translate(state.x, state.y, state.z);
        renderer.submit(state, poseStack, collector, this.camera);
        if (!poseStack.isEmpty()) {
            throw new IllegalStateException("Pose stack not empty after rendering " + entity.getType());
        }
        return state;
    }
}
