/*
 * With the licence refusing, places entities on a server level and ticks it. Each entity type
 * under this mod's namespace must be removed on the first tick, except the three wall-nut types.
 * Those three must be Plantz WallNut instances with fixed health, and they must survive two ticks.
 * Each gated type gets its own fresh grass level, so the emptiness check covers that type alone.
 * The final count fixes how many non-wall-nut types the namespace registers.
 */
package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import joshxviii.plantz.entity.plant.WallNut;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Plants and projectiles of this mod on a server level while the licence refuses: discarded on their
 * first tick, except the three Plantz wall-nuts.
 */
class PlantLicenceGateTest {
    @BeforeAll
    static void boot() {
        TestGame.boot();
    }

    /**
     * The COMMAND reason and the block-centred spot on the grass top are shared by both tests.
     * Failing here, with the type's name, when the level refuses the entity means a later
     * isRemoved check cannot pass just because the entity never joined the level.
     */
    private static Entity place(ServerLevel level, EntityType<?> type) {
        Entity entity = type.create(level, EntitySpawnReason.COMMAND);
        entity.setPos(0.5, 64.0, 0.5);
        assertTrue(level.addFreshEntity(entity), type.toString());
        return entity;
    }

    @Test
    void everyPlantAndProjectileOfThisModIsDiscardedOnItsFirstServerTick() {
        // The discard rule under test applies only while the licence refuses, so the test stops at
        // once if it is enabled.
        assertFalse(QualeToLicense.isEnabled());
        List<EntityType<?>> wallNuts = List.of(QualeTo.TALL_NUT, QualeTo.MURKADAMIA_NUT, QualeTo.PRIMAL_WALLNUT);
        int gated = 0;
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // Skips types from other namespaces and the three wall-nuts; the second test covers
            // the wall-nuts.
            if (!BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(QualeTo.MOD_ID) || wallNuts.contains(type)) {
                continue;
            }
            ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
            Entity entity = place(level, type);
            // This is the first server tick, the one in which the discard must already have
            // happened.
            level.tick();
            assertTrue(entity.isRemoved(), type + " is discarded");
            assertTrue(level.getAllEntities().isEmpty(), type + " leaves the level");
            gated++;
        }
        // 26 plants (Bee Shooter, Squash, Zaptail, ...) and 10 projectiles (Bee Needle, ...).
        assertEquals(36, gated);
    }

    @Test
    void theThreeWallNutsArePlantzWallNutsAndStay() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        // Map.of gives no iteration order, but each entry is checked on its own, so the order does
        // not matter.
        Map<EntityType<?>, Float> health = Map.of(QualeTo.TALL_NUT, 80.0F, QualeTo.MURKADAMIA_NUT, 35.0F, QualeTo.PRIMAL_WALLNUT, 50.0F);
        for (Map.Entry<EntityType<?>, Float> entry : health.entrySet()) {
            LivingEntity nut = (LivingEntity) place(level, entry.getKey());
            assertInstanceOf(WallNut.class, nut);
            assertSame(entry.getKey(), nut.getType());
            // Both the maximum and the current health equal the listed value, so a new nut starts
            // at full health.
            assertEquals(entry.getValue(), nut.getMaxHealth());
            assertEquals(entry.getValue(), nut.getHealth());
        }
        // Two ticks, so the nuts are checked past the first tick, where every other type of this
        // mod is gone.
        level.tick();
        level.tick();
        // The level now holds three entities, so none of the three nuts was discarded.
        assertEquals(3, level.getAllEntities().size());
    }
}
