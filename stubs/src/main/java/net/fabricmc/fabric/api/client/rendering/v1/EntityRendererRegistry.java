// Stand-in for Fabric API's EntityRendererRegistry: stores the renderer provider mods register per entity type.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRendererRegistry() {
    }

    public static synchronized <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
        PROVIDERS.put(type, provider);
    }

    // Every registered type with its provider, in registration order.
    public static synchronized Map<EntityType<?>, EntityRendererProvider<?>> providers() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(PROVIDERS));
    }

    // The provider registered for the type, or null.
    public static synchronized EntityRendererProvider<?> provider(EntityType<?> type) {
        return PROVIDERS.get(type);
    }
}
