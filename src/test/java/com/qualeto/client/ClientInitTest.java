package com.qualeto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.qualeto.TestGame;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

/**
 * Client initialization: a client boot runs QualeToClient, which registers the mod's model layers and
 * a renderer for every one of its entity types.
 */
class ClientInitTest {
    @Test
    void clientBootRegistersLayersAndRenderers() {
        TestGame.boot();

        // Layers are keyed by location, so two models sharing one would count once.
        long layers = ModelLayerRegistry.layers().keySet().stream()
                .filter(location -> location.model().getNamespace().equals("qualeto"))
                .count();
        assertEquals(34, layers);

        long renderers = EntityRendererRegistry.providers().keySet().stream()
                .filter(type -> BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals("qualeto"))
                .count();
        assertEquals(39, renderers);
        for (Identifier id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            if (id.getNamespace().equals("qualeto")) {
                assertNotNull(EntityRendererRegistry.provider(BuiltInRegistries.ENTITY_TYPE.getValue(id)), id.toString());
            }
        }
    }
}
