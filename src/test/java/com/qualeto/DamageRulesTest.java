/*
 * Checks the extra damage rules by calling hurtServer directly on freshly created entities and
 * reading back their health. One-time setup boots the game and builds three unregistered test
 * types under a test namespace: a gargantuar-like monster, a plain monster and a non-plant
 * projectile. The two monsters get default monster attributes. Each test makes a new plains level.
 * hit clears the hurt cooldown so back-to-back hits all land. spawn only creates the entity and
 * never adds it to the level.
 */
package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import joshxviii.plantz.PazEntities;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The damage rules LivingEntityDamageMixin adds to LivingEntity.hurtServer. Plants are hurt without
 * ticking, since the licence gate discards them on a server tick.
 */
class DamageRulesTest {
    /**
     * Built by key rather than looked up, and used to make melee sources with a chosen attacker.
     */
    private static final ResourceKey<DamageType> MOB_ATTACK = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace("mob_attack"));
    private static EntityType<TestGargantuar> garg;
    private static EntityType<TestZombie> zombie;
    private static EntityType<Rock> rock;
    /**
     * Set at the start of each test, since hit and spawn both read it.
     */
    private ServerLevel level;
    private DamageSources sources;

    @BeforeAll
    static void types() {
        // The game must be booted before any entity type is built.
        TestGame.boot();
        garg = EntityType.Builder.of(TestGargantuar::new, MobCategory.MONSTER).build(key("brute"));
        zombie = EntityType.Builder.of(TestZombie::new, MobCategory.MONSTER).build(key("walker"));
        rock = EntityType.Builder.<Rock>of(Rock::new, MobCategory.MISC).build(key("rock"));
        // Living entity types need default attributes before create can make them; the rock is no
        // living entity and needs none.
        FabricDefaultAttributeRegistry.register(garg, Monster.createMonsterAttributes());
        FabricDefaultAttributeRegistry.register(zombie, Monster.createMonsterAttributes());
    }

    @Test
    void primalWallnutTakesHalfDamageFromAGargAndItsProjectiles() {
        level = TestGame.grassLevel(Biomes.PLAINS);
        sources = level.damageSources();
        LivingEntity wallnut = spawn(QualeTo.PRIMAL_WALLNUT);
        LivingEntity gargantuar = spawn(garg);
        Rock thrown = spawn(rock);
        // The owner is what makes the thrown source below count as the gargantuar's.
        thrown.setOwner(gargantuar);

        // Traced from 50 max health: gargantuar melee of 10 is halved to 5, leaving 45; its rock's
        // 10 is halved, leaving 40; a zombie's full 10 leaves 30.
        assertTrue(hit(wallnut, new DamageSource(MOB_ATTACK, gargantuar), 10.0F));
        assertEquals(45.0F, wallnut.getHealth());
        assertTrue(hit(wallnut, sources.thrown(thrown, gargantuar), 10.0F));
        assertEquals(40.0F, wallnut.getHealth());
        assertTrue(hit(wallnut, new DamageSource(MOB_ATTACK, spawn(zombie)), 10.0F));
        assertEquals(30.0F, wallnut.getHealth());

        // Only the Primal Wall-nut is spared half.
        LivingEntity tallNut = spawn(QualeTo.TALL_NUT);
        assertTrue(hit(tallNut, new DamageSource(MOB_ATTACK, gargantuar), 10.0F));
        // Tall-nut starts at 80, so the full 10 lands and leaves 70.
        assertEquals(70.0F, tallNut.getHealth());
    }

    @Test
    void electricPlantsIgnoreLightningAndSnapdragonsIgnoreHeat() {
        level = TestGame.grassLevel(Biomes.PLAINS);
        sources = level.damageSources();
        for (EntityType<?> type : new EntityType<?>[] {QualeTo.ZAPTAIL, QualeTo.ELECTRIC_CURRANT}) {
            LivingEntity plant = spawn(type);
            // false means the hit was refused, so health stays at max.
            assertFalse(hit(plant, sources.lightningBolt(), 2.0F), type.toString());
            assertEquals(plant.getMaxHealth(), plant.getHealth());
            // Fire still hurts these plants, so their immunity covers lightning alone.
            assertTrue(hit(plant, sources.inFire(), 2.0F), type.toString());
        }
        for (EntityType<?> type : new EntityType<?>[] {QualeTo.SNAPDRAGON, QualeTo.COLD_SNAPDRAGON}) {
            LivingEntity plant = spawn(type);
            // All four heat sources are refused: fire, burning, lava and hot floor.
            for (DamageSource heat : new DamageSource[] {sources.inFire(), sources.onFire(), sources.lava(), sources.hotFloor()}) {
                assertFalse(hit(plant, heat, 2.0F), type + " " + heat);
            }
            assertEquals(plant.getMaxHealth(), plant.getHealth());
            assertTrue(hit(plant, sources.lightningBolt(), 2.0F), type.toString());
        }
        // A plant with neither rule takes both lightning and lava.
        LivingEntity beeShooter = spawn(QualeTo.BEESHOOTER);
        assertTrue(hit(beeShooter, sources.lightningBolt(), 2.0F));
        assertTrue(hit(beeShooter, sources.lava(), 2.0F));
    }

    @Test
    void playerIsSparedOnlyByPlantsTheyOwn() {
        level = TestGame.grassLevel(Biomes.PLAINS);
        sources = level.damageSources();
        Player player = TestGame.player(level, ItemStack.EMPTY);
        LivingEntity mine = spawn(QualeTo.BEESHOOTER);
        LivingEntity theirs = spawn(QualeTo.BEESHOOTER);
        LivingEntity wild = spawn(QualeTo.BEESHOOTER);
        // The three shooters are the same type and differ only in owner: this player, another
        // player, or none.
        QualeToOwnership.tameAsOwner(mine, player);
        QualeToOwnership.tameAsOwner(theirs, new Player(level, "Other"));
        Entity needle = spawn(QualeTo.BEE_NEEDLE);

        // The plant is the source's causing entity; only the player's own plant is refused.
        assertFalse(hit(player, sources.thrown(needle, mine), 2.0F));
        assertEquals(20.0F, player.getHealth());
        assertTrue(hit(player, sources.thrown(needle, theirs), 2.0F));
        assertTrue(hit(player, sources.thrown(needle, wild), 2.0F));
        // Two landed hits of 2 take 20 down to 16.
        assertEquals(16.0F, player.getHealth());
    }

    @Test
    void plantIsSparedByPlantsAndPlantProjectilesOnly() {
        level = TestGame.grassLevel(Biomes.PLAINS);
        sources = level.damageSources();
        LivingEntity plant = spawn(QualeTo.BEESHOOTER);

        // A plant attacker and needle, star or pea projectiles with no causing entity are all
        // refused, so the projectile's own type decides.
        assertFalse(hit(plant, new DamageSource(MOB_ATTACK, spawn(QualeTo.SQUASH)), 2.0F));
        assertFalse(hit(plant, sources.thrown(spawn(QualeTo.BEE_NEEDLE), null), 2.0F));
        assertFalse(hit(plant, sources.thrown(spawn(QualeTo.STARFRUIT_STAR), null), 2.0F));
        assertFalse(hit(plant, sources.thrown(spawn(PazEntities.PEA), null), 2.0F));
        assertEquals(plant.getMaxHealth(), plant.getHealth());

        // A foreign projectile and a zombie both land, 2 each, for 4 below max.
        assertTrue(hit(plant, sources.thrown(spawn(rock), null), 2.0F));
        assertTrue(hit(plant, new DamageSource(MOB_ATTACK, spawn(zombie)), 2.0F));
        assertEquals(plant.getMaxHealth() - 4.0F, plant.getHealth());
    }

    private boolean hit(LivingEntity target, DamageSource source, float amount) {
        // Without this, hits that come back to back would fall inside vanilla's hurt cooldown and
        // hide the mod's rules.
        target.invulnerableTime = 0;
        return target.hurtServer(level, source, amount);
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity> T spawn(EntityType<?> type) {
        // The entity is neither placed nor ticked. The cast is unchecked, so the caller's target
        // type must match the entity type.
        return (T) type.create(level, EntitySpawnReason.COMMAND);
    }

    private static ResourceKey<EntityType<?>> key(String name) {
        // A separate namespace keeps these test types apart from the mod's and vanilla's ids.
        return ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("t4test", name));
    }

    /** A monster the mixin takes for a gargantuar by its class name only (its type is unregistered). */
    static class TestGargantuar extends Monster {
        TestGargantuar(EntityType<? extends Monster> type, Level level) {
            super(type, level);
        }
    }

    /** A plain hostile mob whose melee hits count as other damage. */
    static class TestZombie extends Monster {
        TestZombie(EntityType<? extends Monster> type, Level level) {
            super(type, level);
        }
    }

    /** A thrown projectile of no plant. */
    static class Rock extends Projectile {
        Rock(EntityType<? extends Projectile> type, Level level) {
            super(type, level);
        }

        /**
         * No synced data of its own; the override only meets the abstract requirement.
         */
        @Override
        protected void defineSynchedData(SynchedEntityData.Builder builder) {
        }
    }
}
