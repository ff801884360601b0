package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import joshxviii.plantz.PazEntities;
import joshxviii.plantz.entity.plant.WallNut;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import org.junit.jupiter.api.Test;

/**
 * The Entity and Mob mixins: pick-block on plants, owner and Zen state in every Mob's save data, and
 * Zen's tick at the end of every Mob tick.
 */
class EntityDataMixinTest {
    @Test
    void pickBlockOnAPlantGivesItsSeedPacket() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        ItemStack beeShooter = create(level, QualeTo.BEESHOOTER).getPickResult();
        assertSame(QualeTo.SEED_PACKET, beeShooter.getItem());
        assertSame(QualeTo.BEESHOOTER, QualeToSeedPacketItem.typeFromStack(beeShooter));
        Entity tallNut = create(level, QualeTo.TALL_NUT);
        assertTrue(tallNut instanceof WallNut);
        assertSame(QualeTo.TALL_NUT, QualeToSeedPacketItem.typeFromStack(tallNut.getPickResult()));

        // A creeper, and a plant of Plantz with no packet of this mod, give what the game gives.
        assertNull(create(level, EntityType.CREEPER).getPickResult());
        assertNull(create(level, PazEntities.PEASHOOTER).getPickResult());
    }

    @Test
    void savedMobDataCarriesItsOwner() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        Player player = TestGame.player(level, ItemStack.EMPTY);
        Player other = new Player(level, "Other");
        Mob owned = create(level, QualeTo.BEESHOOTER);
        QualeToOwnership.tameAsOwner(owned, player);
        Mob copy = load(create(level, QualeTo.BEESHOOTER), save(owned));
        assertTrue(QualeToOwnership.isOwner(copy, player));

        // Ownerless data leaves the loaded mob ownerless, even one that had an owner.
        Mob claimed = create(level, QualeTo.BEESHOOTER);
        QualeToOwnership.tameAsOwner(claimed, other);
        load(claimed, save(create(level, QualeTo.BEESHOOTER)));
        assertFalse(QualeToOwnership.hasOwner(claimed));
        assertFalse(QualeToOwnership.hasOwner(load(create(level, EntityType.CREEPER), save(create(level, EntityType.CREEPER)))));
    }

    @Test
    void zenTimerRunsOnEachMobTickAndIsSavedWithTheMob() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        Player player = TestGame.player(level, new ItemStack(Items.WATER_BUCKET));
        Weed weed = new Weed(level);
        weed.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(weed);
        QualeToOwnership.tameAsOwner(weed, player);
        assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(weed, InteractionHand.MAIN_HAND));
        for (int i = 0; i < 3; i++) {
            level.tick();
        }
        // Each level tick takes one tick off the timer.
        CompoundTag data = save(weed);
        assertEquals(QualeToConfig.seedGrowTime() - 3, remaining(data));

        // A fresh mob loading the data is in the same stage with what was left of the timer.
        ServerLevel later = TestGame.grassLevel(Biomes.PLAINS);
        Weed copy = load(new Weed(later), data);
        later.addFreshEntity(copy);
        assertEquals(QualeToZen.ZenState.TIME, QualeToZen.zenState(copy));
        assertEquals(QualeToConfig.seedGrowTime() - 3, remaining(save(copy)));
        later.tick();
        assertEquals(QualeToConfig.seedGrowTime() - 4, remaining(save(copy)));
    }

    /** The Zen timer's remaining ticks as the mob's save data holds them. */
    private static int remaining(CompoundTag data) {
        return data.getIntOr("plantz:SeedGrowTime", -1);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> T create(Level level, EntityType<?> type) {
        return (T) type.create(level, EntitySpawnReason.COMMAND);
    }

    /** The mob's save data without its UUID, so a mob loading it keeps its own identity. */
    private static CompoundTag save(Mob mob) {
        ValueOutput output = new ValueOutput();
        mob.saveWithoutId(output);
        CompoundTag data = output.buildResult();
        data.remove("UUID");
        return data;
    }

    private static <T extends Mob> T load(T mob, CompoundTag data) {
        mob.load(new ValueInput(data));
        return mob;
    }

    /** A plain mob under the Aloe's type: a plant to this mod but no Plantz Plant, so Zen acts on it. */
    static final class Weed extends PathfinderMob {
        Weed(Level level) {
            super(QualeTo.ALOE, level);
        }
    }
}
