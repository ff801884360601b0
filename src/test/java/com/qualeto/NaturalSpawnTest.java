package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import joshxviii.plantz.PazEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/**
 * Natural spawning of the plants: the biome entries, the placement rule and what a spawned
 * plant does on its first server tick while the licence refuses.
 */
class NaturalSpawnTest {
    // The registered types whose has_<id> tag lists minecraft:plains.
    private static final Set<String> PLAINS_PLANTS = Set.of("tall_nut", "squash", "dandelion", "splitpea", "threepeater");

    private static Mob spawn(ServerLevel level, long seed) {
        level.getRandom().setSeed(seed);
        return NaturalSpawner.spawnOnce(level, MobCategory.AMBIENT, 0, 0);
    }

    @Test
    void plantsSpawnOnlyOnFreePlantableGround() {
        // A seed for which grass gets a plant; with it stone, a leaf roof and an unlisted biome get none.
        long seed = 3;
        ServerLevel grass = TestGame.grassLevel(Biomes.PLAINS);
        Mob plant = spawn(grass, seed);
        assertNotNull(plant);
        assertEquals("qualeto", BuiltInRegistries.ENTITY_TYPE.getKey(plant.getType()).getNamespace());
        assertTrue(PLAINS_PLANTS.contains(BuiltInRegistries.ENTITY_TYPE.getKey(plant.getType()).getPath()));
        assertEquals(new BlockPos(0, 64, 0), plant.blockPosition());
        assertTrue(grass.getAllEntities().contains(plant));

        ServerLevel stone = new ServerLevel(Biomes.PLAINS);
        stone.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        assertNull(spawn(stone, seed));
        assertTrue(stone.getAllEntities().isEmpty());

        // Leaves do not lift the surface of the no-leaves heightmap, but they fill the column.
        ServerLevel roofed = TestGame.grassLevel(Biomes.PLAINS);
        roofed.setBlock(new BlockPos(0, 65, 0), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        assertNull(spawn(roofed, seed));
        assertTrue(roofed.getAllEntities().isEmpty());

        // A biome no tag lists gets no plant.
        assertNull(spawn(TestGame.grassLevel(Biomes.DEEP_DARK), seed));
    }

    @Test
    void aLivingPlantzPlantWithin32BlocksStopsTheSpawn() {
        assertNull(spawnNear(PazEntities.PEASHOOTER, -31.5, false));
        assertNotNull(spawnNear(PazEntities.PEASHOOTER, 40.5, false));
        assertNotNull(spawnNear(PazEntities.PEASHOOTER, 10.5, true));
        assertNotNull(spawnNear(EntityType.CREEPER, 10.5, false));
    }

    private static Mob spawnNear(EntityType<? extends Mob> type, double x, boolean dead) {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        Mob other = type.create(level, EntitySpawnReason.NATURAL);
        other.setPos(x, 64.0, 0.5);
        level.addFreshEntity(other);
        if (dead) {
            other.setHealth(0.0F);
        }
        return spawn(level, 1);
    }

    @Test
    void aTallNutStaysAndTheModsOwnPlantsGoWhileTheLicenceRefuses() {
        // Birch forest lists Tall-nut (5) and Split Pea (4); this seed picks Tall-nut.
        ServerLevel birch = TestGame.grassLevel(Biomes.BIRCH_FOREST);
        Mob tallNut = spawn(birch, 2);
        assertNotNull(tallNut);
        assertEquals(QualeTo.TALL_NUT, tallNut.getType());
        assertEquals("joshxviii.plantz.entity.plant.WallNut", tallNut.getClass().getName());
        assertTrue(tallNut.isPersistenceRequired());
        birch.tick();
        assertFalse(tallNut.isRemoved());
        assertTrue(birch.getAllEntities().contains(tallNut));

        // Snowy plains lists only Cold Snapdragon and Iceberg Lettuce, both of this mod's classes.
        ServerLevel snowy = TestGame.grassLevel(Biomes.SNOWY_PLAINS);
        Mob own = spawn(snowy, 0);
        assertInstanceOf(AbstractQualeToPlantEntity.class, own);
        assertTrue(snowy.getAllEntities().contains(own));
        snowy.tick();
        assertTrue(own.isRemoved());
        assertTrue(snowy.getAllEntities().isEmpty());
    }
}
