package com.qualeto;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class QualeToEntityTags {
    private static final TagKey<EntityType<?>> PLANT = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("plantz", "plant"));

    private QualeToEntityTags() {
    }

    /**
     * Tagged plantz:plant, or one of this mod's plant types even without the tag. Alive or not.
     */
    public static boolean isPlant(Entity entity) {
        return entity.getType().builtInRegistryHolder().is(PLANT)
                || QualeToSeedPacketItem.plantForType(entity.getType()) != null;
    }
}
