// Stand-in for Minecraft's EntityRendererProvider: makes an entity type's renderer from the render context.
package net.minecraft.client.renderer.entity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    class Context {
        private final ItemModelResolver itemModelResolver;

        public Context(ItemModelResolver itemModelResolver) {
            this.itemModelResolver = itemModelResolver;
        }

        // Bakes a fresh part tree from the layer registered for this location (the game's model
        // set is filled from Fabric's ModelLayerRegistry).
        public ModelPart bakeLayer(ModelLayerLocation location) {
            LayerDefinition layer = ModelLayerRegistry.layerDefinition(location);
            if (layer == null) {
                throw new IllegalArgumentException("No model for layer " + location);
            }
            return layer.bakeRoot();
        }

        public ItemModelResolver getItemModelResolver() {
            return this.itemModelResolver;
        }
    }
}
