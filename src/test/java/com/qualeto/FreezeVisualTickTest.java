package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.Test;

/**
 * The freeze-visual tick: QualeTo attaches QualeToFreezeVisuals.serverTick to the server
 * level end-tick event, so a frozen mob stays shown frozen for its ticks and then thaws.
 */
class FreezeVisualTickTest {
    private static Creeper creeper(ServerLevel level) {
        Creeper creeper = EntityType.CREEPER.create(level, EntitySpawnReason.NATURAL);
        creeper.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(creeper);
        return creeper;
    }

    @Test
    void aFrozenMobStaysFrozenForItsTicksOfItsOwnLevel() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        ServerLevel other = TestGame.grassLevel(Biomes.PLAINS);
        Creeper creeper = creeper(level);
        Creeper elsewhere = creeper(other);
        QualeToFreezeVisuals.freeze(creeper, 3);
        QualeToFreezeVisuals.freeze(elsewhere, 3);

        // The creeper thaws by 2 in its own tick; the end-tick listener sets it back, once a tick.
        for (int tick = 1; tick <= 3; tick++) {
            level.tick();
            assertTrue(creeper.isFullyFrozen(), "tick " + tick);
        }
        level.tick();
        assertFalse(creeper.isFullyFrozen());
        assertTrue(creeper.getTicksFrozen() > 0);

        // Ticking the first level used none of the other level's ticks.
        for (int tick = 1; tick <= 3; tick++) {
            other.tick();
            assertTrue(elsewhere.isFullyFrozen(), "other tick " + tick);
        }
        other.tick();
        assertFalse(elsewhere.isFullyFrozen());
    }
}
