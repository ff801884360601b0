// Stand-in for Fabric API's ModelLayerRegistry: stores the model layers mods register, by location.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
    private static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> LAYERS = new LinkedHashMap<>();

    private ModelLayerRegistry() {
    }

    public static synchronized void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
        LAYERS.put(location, provider);
    }

    // Every registered location with its provider, in registration order.
    public static synchronized Map<ModelLayerLocation, TexturedLayerDefinitionProvider> layers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(LAYERS));
    }

    // A new definition from the provider registered for the location, or null when none is.
    public static LayerDefinition layerDefinition(ModelLayerLocation location) {
        TexturedLayerDefinitionProvider provider;
        synchronized (ModelLayerRegistry.class) {
            provider = LAYERS.get(location);
        }
        return provider == null ? null : provider.createLayerDefinition();
    }

    @FunctionalInterface
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createLayerDefinition();
    }
}
