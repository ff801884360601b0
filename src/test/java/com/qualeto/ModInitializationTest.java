/*
 * Checks the registries after boot. It counts the mod's entity types, finds the seed packet item
 * and checks that every plant SeedPacketTest lists has default attributes. It also checks some
 * base values and natural spawns. The spawn test gathers mod types found in any biome's ambient
 * list and mod types with ground placement, and needs the two sets to be equal.
 */
package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What QualeTo puts into the game when the loader stand-in boots it: entity types, the seed packet,
 * attribute suppliers and the natural-spawn entries (the creative tab is SeedPacketTest's).
 */
class ModInitializationTest {
    @BeforeAll
    static void boot() {
        // Boots once for every test in the class.
        TestGame.boot();
    }

    @Test
    void registersEntityTypesItemAndAttributes() {
        // Only ids in the mod's namespace are counted; types of other namespaces are left out.
        assertEquals(39, BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .filter(id -> id.getNamespace().equals(QualeTo.MOD_ID)).count());
        assertInstanceOf(QualeToSeedPacketItem.class, BuiltInRegistries.ITEM.getValue(QualeTo.id("seed_packet")));
        for (String plant : SeedPacketTest.PLANTS) {
            assertTrue(DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.getValue(QualeTo.id(plant))), plant);
        }

        // Tall-nut's values go through Plantz's PlantAttributes in its argument order.
        AttributeSupplier tallNut = DefaultAttributes.getSupplier(QualeTo.TALL_NUT);
        assertEquals(80.0, tallNut.getBaseValue(Attributes.MAX_HEALTH));
        assertEquals(1.5, tallNut.getBaseValue(Attributes.ATTACK_DAMAGE));
        assertEquals(14.0, tallNut.getBaseValue(Attributes.FOLLOW_RANGE));
        assertEquals(180.0, DefaultAttributes.getSupplier(QualeTo.SQUASH).getBaseValue(Attributes.ATTACK_DAMAGE));
        assertEquals(8.0, DefaultAttributes.getSupplier(QualeTo.ICEBERG_LETTUCE).getBaseValue(Attributes.MAX_HEALTH));
        assertEquals(50.0, DefaultAttributes.getSupplier(QualeTo.PRIMAL_WALLNUT).getBaseValue(Attributes.MAX_HEALTH));
    }

    @Test
    void addsNaturalSpawns() {
        // Each spawning type has entries in the AMBIENT lists and a ground placement with the mod's rule.
        Set<EntityType<?>> spawning = new HashSet<>();
        // A type found in several biomes is counted once, since the set drops duplicates.
        for (Biome biome : BuiltInRegistries.BIOME) {
            for (Weighted<MobSpawnSettings.SpawnerData> entry : biome.getMobSettings().getMobs(MobCategory.AMBIENT)) {
                Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entry.value().type());
                // The null check skips any entry whose type has no id.
                if (id != null && id.getNamespace().equals(QualeTo.MOD_ID)) {
                    spawning.add(entry.value().type());
                }
            }
        }
        Set<EntityType<?>> placed = new HashSet<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) {
            // Only ground placement counts; mod types with another placement or none are left out.
            if (BuiltInRegistries.ENTITY_TYPE.getKey(type).getNamespace().equals(QualeTo.MOD_ID)
                    && SpawnPlacements.getPlacementType(type) == SpawnPlacementTypes.ON_GROUND) {
                placed.add(type);
            }
        }
        // 23 spawning types and the same 23 placed on ground: no type spawns without ground
        // placement, and no type has one without spawning.
        assertEquals(23, spawning.size());
        assertEquals(spawning, placed);
    }
}
