package com.qualeto;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class QualeToSeedMutations {
    private static final Identifier PEASHOOTER_ID = Identifier.fromNamespaceAndPath("plantz", "peashooter");

    private QualeToSeedMutations() {
    }

    /**
     * A peashooter 95% of the time when plantz:peashooter is registered,
     * otherwise the source's own type.
     */
    public static EntityType<?> mostlyPeashooter(LivingEntity source) {
        EntityType<?> peashooter = BuiltInRegistries.ENTITY_TYPE.getOptional(PEASHOOTER_ID).orElse(null);
        // nextInt(100) gives 0 to 99, and 0 to 94 pick the peashooter: 95 of 100 rolls. With no
        // registered peashooter the source type is always kept.
        if (peashooter != null && source.getRandom().nextInt(100) < 95) {
            return peashooter;
        }
        return source.getType();
    }

    /**
     * The entity type a seed of this plant grows into. Splitpea, threepeater
     * and gattlingpea mostly turn into peashooters; other plants keep their type.
     */
    public static EntityType<?> forPlant(LivingEntity source) {
        // Registered types are compared by identity.
        EntityType<?> type = source.getType();
        if (type == QualeTo.SPLITPEA
                || type == QualeTo.THREEPEATER
                || type == QualeTo.GATTLINGPEA) {
            return mostlyPeashooter(source);
        }
        return type;
    }
}
