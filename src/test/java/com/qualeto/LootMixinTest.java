/*
 * Tests the loot changes through real brushing and loot rolls. The brushing test places suspicious
 * sand in a desert level and gives it a table with a per-iteration seed. It brushes until the
 * block breaks and takes the single item that drops. It counts the seed packets and the primal
 * plants they name. The trial-reward test rolls each table 2400 times from a fixed random and
 * counts second items, which must be Gatling Pea packets.
 */
package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrushableBlockEntity;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/**
 * The loot mixins: primal seed packets from brushed desert sand, Gatling Pea packets from the unique
 * trial-chamber rewards.
 */
class LootMixinTest {
    /**
     * The sand sits at y 64; its drop is searched for in the block above.
     */
    private static final BlockPos SAND = new BlockPos(0, 64, 0);

    @Test
    void brushedDesertSandSometimesGivesAPrimalPacketInPlaceOfItsItem() {
        ServerLevel level = TestGame.grassLevel(Biomes.DESERT);
        Player player = TestGame.player(level, new ItemStack(Items.BRUSH));
        // A fixed level seed keeps the packet counts repeatable.
        level.getRandom().setSeed(4L);
        Set<String> primals = new HashSet<>();
        for (ResourceKey<LootTable> table : List.of(BuiltInLootTables.DESERT_PYRAMID_ARCHAEOLOGY, BuiltInLootTables.DESERT_WELL_ARCHAEOLOGY)) {
            int packets = 0;
            for (int i = 1; i <= 600; i++) {
                // The seed i changes each pass, so each brushing rolls the table differently.
                ItemStack found = brushOut(level, player, table, i);
                if (found.is(QualeTo.SEED_PACKET)) {
                    packets++;
                    primals.add(QualeToSeedPacketItem.plantForType(QualeToSeedPacketItem.typeFromStack(found)));
                }
            }
            // 1 in 12 of 600 is 50.
            assertTrue(packets >= 30 && packets <= 70, table + ": " + packets);
        }
        // Across both desert tables all four primal plants must appear, and no other plant.
        assertEquals(Set.of("primal_sunflower", "primal_peashooter", "primal_wallnut", "primal_potatomine"), primals);

        // Warm ocean ruin sand must still drop its own item every time and never a packet.
        for (int i = 1; i <= 600; i++) {
            ItemStack found = brushOut(level, player, BuiltInLootTables.OCEAN_RUIN_WARM_ARCHAEOLOGY, i);
            assertTrue(!found.isEmpty() && !found.is(QualeTo.SEED_PACKET), found.toString());
        }
    }

    @Test
    void uniqueTrialRewardsAppendAGatlingPeaPacket() {
        LootParams params = new LootParams(TestGame.grassLevel(Biomes.PLAINS));
        // 1 in 6 and 1 in 8 of 2400 rolls are 400 and 300.
        assertEquals(400, gatlingPackets(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_UNIQUE, params), 60);
        assertEquals(300, gatlingPackets(BuiltInLootTables.TRIAL_CHAMBERS_REWARD_OMINOUS_UNIQUE, params), 50);
        // The plain reward table never gains a packet.
        assertEquals(0, gatlingPackets(BuiltInLootTables.TRIAL_CHAMBERS_REWARD, params));
    }

    /** Places suspicious sand with the table and brushes it until it breaks; the one item that drops. */
    private static ItemStack brushOut(ServerLevel level, Player player, ResourceKey<LootTable> table, long seed) {
        // Flag 3 updates neighbours and clients. Setting the block on each call gives fresh sand
        // after the last one broke.
        level.setBlock(SAND, Blocks.SUSPICIOUS_SAND.defaultBlockState(), 3);
        BrushableBlockEntity sand = (BrushableBlockEntity) level.getBlockEntity(SAND);
        sand.setLootTable(table, seed);
        ItemStack brush = player.getItemInHand(InteractionHand.MAIN_HAND);
        boolean broken = false;
        // brush may need several calls; the loop ends once it reports the block done.
        while (!broken) {
            broken = sand.brush(level.getGameTime(), level, player, Direction.UP, brush);
        }
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(SAND.above()), e -> true);
        // Exactly one item must drop. Discarding it keeps the next call's search from finding it
        // again.
        assertEquals(1, drops.size());
        drops.get(0).discard();
        return drops.get(0).getItem();
    }

    /** Gatling Pea packets added over 2400 seeded rolls, each roll keeping its own item. */
    private static int gatlingPackets(ResourceKey<LootTable> table, LootParams params) {
        // Every table starts from seed 6, so the counts are repeatable.
        RandomSource random = RandomSource.create(6L);
        int packets = 0;
        for (int i = 0; i < 2400; i++) {
            List<ItemStack> items = BuiltInLootTables.get(table).getRandomItems(params, random);
            // The first item is the table's own and never a packet; a packet may only come as a
            // second item.
            assertTrue(!items.isEmpty() && !items.get(0).is(QualeTo.SEED_PACKET));
            assertTrue(items.size() <= 2);
            if (items.size() == 2) {
                assertSame(QualeTo.GATTLINGPEA, QualeToSeedPacketItem.typeFromStack(items.get(1)));
                packets++;
            }
        }
        return packets;
    }
}
