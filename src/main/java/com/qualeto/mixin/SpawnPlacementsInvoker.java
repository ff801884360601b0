/*
 * Exposes the private SpawnPlacements.register as a static mixin invoker, so mod code can record a
 * placement type, heightmap and spawn predicate for an entity type.
 */
package com.qualeto.mixin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Reaches the private SpawnPlacements.register, the vanilla placement registry.
 */
@Mixin(SpawnPlacements.class)
public interface SpawnPlacementsInvoker {
    /**
     * Call only once the mixin is applied; if it is not, the body here runs and throws.
     */
    @Invoker("register")
    static <T extends Mob> void qualeto$register(
            EntityType<T> type,
            SpawnPlacementType placementType,
            Heightmap.Types heightmap,
            SpawnPlacements.SpawnPredicate<T> predicate
    ) {
        // Mixin replaces this body with the call.
        throw new AssertionError();
    }
}
