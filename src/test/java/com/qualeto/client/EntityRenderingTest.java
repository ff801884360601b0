/*
 * Boots the game, then in each test places Qualeto entities on a fresh plains client level through
 * add and checks what the EntityRenderDispatcher makes of them. The texture helper renders an
 * entity into a new SubmitNodeCollector and reads the texture of the first submission, so those
 * checks rely on a renderer submitting its main texture first. showsSleep reads the render state
 * instead. Time-driven checks set the level's day time and call tickEntities so each entity ticks
 * before it is rendered again. setUp replaces the level and dispatcher before every test, so
 * entities from one test are not on the next test's level.
 */
package com.qualeto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualeto.BeeShooterEntity;
import com.qualeto.CattailEntity;
import com.qualeto.MagicShroomEntity;
import com.qualeto.MarigoldEntity;
import com.qualeto.QualeTo;
import com.qualeto.SpikeweedEntity;
import com.qualeto.TestGame;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.SubmitNodeCollector.Kind;
import net.minecraft.client.renderer.SubmitNodeCollector.Submission;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Rendering on a client level: every Qualeto entity type through the renderer registered for it,
 * the textures the renderers switch by state, and the plants' client-side ticking.
 */
class EntityRenderingTest {
    private ClientLevel level;
    private EntityRenderDispatcher dispatcher;

    @BeforeEach
    void setUp() {
        TestGame.boot();
        this.level = new ClientLevel(Biomes.PLAINS);
        this.dispatcher = new EntityRenderDispatcher();
    }

    @Test
    void everyTypeRendersThroughItsRenderer() {
        List<Identifier> ids = new ArrayList<>();
        for (Identifier id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
            if (id.getNamespace().equals("qualeto")) {
                ids.add(id);
            }
        }
        // The same count ClientInitTest expects renderers for, so each registered type gets
        // exactly one entity here.
        assertEquals(39, ids.size());

        double x = 0.5;
        for (Identifier id : ids) {
            // The compound assignment runs before the call, so the first entity stands at x 4.5,
            // the next at 8.5, and so on, four blocks apart.
            Entity entity = add(BuiltInRegistries.ENTITY_TYPE.getValue(id), x += 4.0, 0.5);
            SubmitNodeCollector collector = new SubmitNodeCollector();
            // The collector throws on a texture that is not on the classpath.
            EntityRenderState state = this.dispatcher.render(entity, 0.0F, collector);
            // The extracted state must carry the entity's own x, which shows the renderer's
            // extraction ran for this entity.
            assertEquals(x, state.x, id + " state not extracted");

            List<Submission> drawn = collector.submissions();
            // An ITEM submission counts if it carries any item; every other kind counts only with
            // a texture in the qualeto namespace.
            assertTrue(drawn.stream().anyMatch(s -> s.kind() == Kind.ITEM ? s.item() != null
                    : s.texture() != null && s.texture().getNamespace().equals("qualeto")), id + " drew " + drawn);
            EntityRenderer<?, ?> renderer = this.dispatcher.getRenderer(entity.getType());
            // Only a MobRenderer exposes getModel, so other renderers are checked on their
            // submissions alone.
            if (renderer instanceof MobRenderer<?, ?, ?> mobRenderer) {
                assertTrue(drawn.stream().anyMatch(s -> s.model() == mobRenderer.getModel()), id + " did not submit its model");
            }
        }
    }

    @Test
    void texturesFollowSleepAndDamage() {
        // Marigold sleeps at night; ticked on the client it shows its sleep texture then, its own by day.
        MarigoldEntity marigold = add(QualeTo.MARIGOLD, 0.5, 0.5);
        // 18000 is night and 1000 is morning in day time; one tick lets the marigold update its
        // sleep state before the texture is read.
        this.level.setDayTime(18000L);
        this.level.tickEntities();
        assertEquals(plant("marigold/marigold_sleep"), texture(marigold));
        this.level.setDayTime(1000L);
        this.level.tickEntities();
        assertEquals(plant("marigold/marigold"), texture(marigold));

        // Cattail has no sleep schedule of its own, so its sleep animation is started directly.
        CattailEntity cattail = add(QualeTo.CATTAIL, 4.5, 0.5);
        assertEquals(plant("cattail/cattail"), texture(cattail));
        cattail.sleepAnimationState.start(cattail.tickCount);
        assertEquals(plant("cattail/cattail_sleep"), texture(cattail));

        // Murkadamia Nut (35 health) is damaged at 12 or less.
        Mob nut = add(QualeTo.MURKADAMIA_NUT, 8.5, 0.5);
        // 12.5 sits just above the threshold and 12.0 on it, so the damaged texture's boundary is
        // inclusive.
        nut.setHealth(12.5F);
        assertEquals(plant("murkadamia_nut/murkadamia_nut"), texture(nut));
        nut.setHealth(12.0F);
        assertEquals(plant("murkadamia_nut/murkadamia_nut_damaged"), texture(nut));

        // Primal Wall-nut (50 health): each stage starts at its boundary (75%, 50%, 25%).
        Mob wallnut = add(QualeTo.PRIMAL_WALLNUT, 12.5, 0.5);
        // Against 50 max health, 37.5 is 75%, 25 is 50% and 12.5 is 25%; each value lands exactly
        // on a boundary, so each stage must begin there.
        float[] health = {50.0F, 37.5F, 25.0F, 12.5F};
        String[] names = {"primalwallnut", "primalwallnut_damage_low", "primalwallnut_damage_medium", "primalwallnut_damage_high"};
        for (int i = 0; i < health.length; i++) {
            wallnut.setHealth(health[i]);
            assertEquals(plant("primal_wallnut/" + names[i]), texture(wallnut), "at health " + health[i]);
        }
    }

    @Test
    void beeShooterAnimatesOnTheClient() {
        BeeShooterEntity bee = add(QualeTo.BEESHOOTER, 0.5, 0.5);
        this.level.tickEntities();
        assertTrue(bee.initAnimationState.isStarted());
        assertFalse(bee.idleAnimationState.isStarted());

        // After the 20-tick startup the idle animation takes over.
        for (int i = 0; i < 25; i++) {
            this.level.tickEntities();
        }
        assertFalse(bee.initAnimationState.isStarted());
        assertTrue(bee.idleAnimationState.isStarted());
        // The plant must still be alive after the ticks.
        assertFalse(bee.isRemoved());
    }

    @Test
    void spikeweedShowsItsPrickOnTheClient() {
        // The empty braces make a concrete subclass of the abstract Monster. The type is built
        // under a test namespace and not put in the registry, so the qualeto type count is
        // unaffected.
        EntityType<Monster> walker = EntityType.Builder.<Monster>of((type, level) -> new Monster(type, level) {
        }, MobCategory.MONSTER).build(ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("t4test", "spiked")));
        // A living entity type needs default attributes before create can make one.
        FabricDefaultAttributeRegistry.register(walker, Monster.createMonsterAttributes());
        SpikeweedEntity spikeweed = add(QualeTo.SPIKEWEED, 0.5, 0.5);
        // This first tick, with no mob on the spikeweed, must not start the prick.
        this.level.tickEntities();
        assertFalse(spikeweed.actionAnimationState.isStarted());

        // A hostile mob standing on it is pricked on the next tenth tick, and the client shows it.
        add(walker, 0.5, 0.5);
        // Ten ticks make sure one tick whose count is a multiple of ten falls in the window.
        for (int i = 0; i < 10; i++) {
            this.level.tickEntities();
        }
        assertTrue(spikeweed.actionAnimationState.isStarted());
        // The action animation replaces the idle one while it plays.
        assertFalse(spikeweed.idleAnimationState.isStarted());
    }

    @Test
    void magicShroomSleepsInDaylightUnderOpenSky() {
        MagicShroomEntity open = add(QualeTo.MAGIC_SHROOM, 0.5, 0.5);
        MagicShroomEntity covered = add(QualeTo.MAGIC_SHROOM, 4.5, 0.5);
        // Stone at y 70 in block column (4, 0) sits above the second shroom at (4.5, 64, 0.5), so
        // only that shroom is under cover.
        this.level.setBlock(new BlockPos(4, 70, 0), Blocks.STONE.defaultBlockState(), 3);

        this.level.setDayTime(1000L);
        this.level.tickEntities();
        assertTrue(showsSleep(open));
        assertFalse(showsSleep(covered));

        // At 14000, which is night, even the open shroom is awake.
        this.level.setDayTime(14000L);
        this.level.tickEntities();
        assertFalse(showsSleep(open));
    }

    private <T extends Entity> T add(EntityType<T> type, double x, double z) {
        // The COMMAND spawn reason is used for every entity these tests place.
        T entity = type.create(this.level, EntitySpawnReason.COMMAND);
        // The position is set before addFreshEntity so the level adds the entity where it stands.
        entity.setPos(x, 64.0, z);
        this.level.addFreshEntity(entity);
        return entity;
    }

    private Identifier texture(Entity entity) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        this.dispatcher.render(entity, 0.0F, collector);
        // get(0) throws if nothing was submitted.
        return collector.submissions().get(0).texture();
    }

    private boolean showsSleep(MagicShroomEntity shroom) {
        // The cast assumes the shroom's renderer builds a BeeShooterRenderState; any other state
        // type throws ClassCastException.
        BeeShooterRenderState state = (BeeShooterRenderState) this.dispatcher.render(shroom, 0.0F, new SubmitNodeCollector());
        return state.getSleepAnimationState().isStarted();
    }

    private static Identifier plant(String path) {
        // For example, "marigold/marigold" gives
        // qualeto:textures/entity/plant/marigold/marigold.png.
        return Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/" + path + ".png");
    }
}
