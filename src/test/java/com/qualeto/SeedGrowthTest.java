/*
 * Drives player.interactOn against Bee Shooter plants and against Weed, a test-only mob under the
 * Aloe's type. A shovel digs up the player's own plant into its seed packet, damaging the shovel,
 * and refuses another player's plant or a wild one. On a Weed, the Zen cycle needs water, then
 * seedGrowTime ticks, then sunRequiredForSeed suns, and then awards a packet and starts over. Sun
 * on a wild Weed tames it with a chance derived from its configured cost. The helpers place
 * entities at (0.5, 64, 0.5), collect item drops in a box around the origin and scan the player's
 * inventory for seed packets.
 */
package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.AABB;

import joshxviii.plantz.PazItems;
import org.junit.jupiter.api.Test;

/**
 * Entity use on plants through player.interactOn and the mod's UseEntityCallback join: digging up
 * with a shovel, then Zen's wild taming, watering, waiting and sun feeding.
 */
class SeedGrowthTest {
    /**
     * Every interaction uses this hand, and each test reads and swaps the held stack through it.
     */
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    @Test
    void shovelDigsUpAnOwnPlantAsItsSeedPacket() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        Player player = TestGame.player(level, new ItemStack(Items.IRON_SHOVEL));
        LivingEntity plant = plant(level, player);
        // SUCCESS_SERVER is the server-side success result; a refusal gives FAIL and an unhandled
        // use gives PASS.
        assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(plant, HAND));
        assertTrue(plant.isRemoved());
        List<ItemEntity> drops = drops(level);
        assertEquals(1, drops.size());
        assertSame(QualeTo.BEESHOOTER, QualeToSeedPacketItem.typeFromStack(drops.get(0).getItem()));
        // The packet drops half a block above the plant's feet, which are at y 64.
        assertEquals(64.5, drops.get(0).getY());
        // One dig costs the iron shovel 4 durability.
        assertEquals(4, player.getItemInHand(HAND).getDamageValue());

        // A creative player gets a packet only for a named plant, and it keeps the name.
        player.setCreative(true);
        LivingEntity unnamed = plant(level, player);
        assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(unnamed, HAND));
        assertTrue(unnamed.isRemoved());
        // The unnamed plant is removed in creative mode but adds no drop, so the count stays at
        // the first packet's 1.
        assertEquals(1, drops(level).size());
        LivingEntity named = plant(level, player);
        named.setCustomName(Component.literal("Buzz"));
        player.interactOn(named, HAND);
        assertTrue(named.isRemoved());
        assertEquals(2, drops(level).size());
        // Drop 1 is the named plant's packet, and it carries the custom name.
        assertEquals("Buzz", drops(level).get(1).getItem().get(DataComponents.CUSTOM_NAME).getString());
    }

    @Test
    void shovelOnAPlantOfSomeoneElseIsRefused() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        Player player = TestGame.player(level, new ItemStack(Items.IRON_SHOVEL));
        LivingEntity theirs = plant(level, new Player(level, "Other"));
        // A null owner skips taming, so this plant stays wild.
        LivingEntity wild = plant(level, null);
        for (LivingEntity plant : List.of(theirs, wild)) {
            assertEquals(InteractionResult.FAIL, player.interactOn(plant, HAND));
            assertFalse(plant.isRemoved());
        }
        assertTrue(drops(level).isEmpty());
        // Neither refusal damages the shovel.
        assertEquals(0, player.getItemInHand(HAND).getDamageValue());
        Component message = player.getOverlayMessages().get(1);
        assertEquals("Bee Shooter is not yours", message.getString());
        assertEquals(ChatFormatting.RED, message.getStyle().getColor());
    }

    @Test
    void zenTakesWaterThenTimeThenSunForASeed() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        Player player = TestGame.player(level, new ItemStack(PazItems.SUN, 10));
        Weed weed = weed(level);
        // Once the player owns the weed, Zen starts in the WATER state.
        QualeToOwnership.tameAsOwner(weed, player);
        assertEquals(QualeToZen.ZenState.WATER, QualeToZen.zenState(weed));

        // Sun before water is taken as handled but neither spent nor counted.
        assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(weed, HAND));
        assertEquals(10, player.getItemInHand(HAND).getCount());
        assertEquals(QualeToZen.ZenState.WATER, QualeToZen.zenState(weed));

        // Water starts the timer and the bucket stays full.
        ItemStack sun = player.getItemInHand(HAND);
        // The sun stack is kept in a variable and put back later; its count is checked through
        // that same reference.
        player.setItemInHand(HAND, new ItemStack(Items.WATER_BUCKET));
        assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(weed, HAND));
        assertTrue(player.getItemInHand(HAND).is(Items.WATER_BUCKET));
        // This is tick 1 of the growth timer.
        level.tick();
        // Water while the timer runs does not restart it.
        assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(weed, HAND));
        // With seedGrowTime 1200 this loop adds ticks 2 through 1199. The state is still TIME one
        // tick short, and tick 1200 below moves it to SUN.
        for (int i = 2; i < QualeToConfig.seedGrowTime(); i++) {
            level.tick();
        }
        assertEquals(QualeToZen.ZenState.TIME, QualeToZen.zenState(weed));
        level.tick();
        assertEquals(QualeToZen.ZenState.SUN, QualeToZen.zenState(weed));

        // Each sun is spent; the last one awards the plant's own seed packet and starts over.
        player.setItemInHand(HAND, sun);
        // Each use spends one sun, leaving 10 - i. No packet appears until the last of the
        // required suns, 3 by default.
        for (int i = 1; i <= QualeToConfig.sunRequiredForSeed(); i++) {
            assertTrue(packets(player).isEmpty());
            assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(weed, HAND));
            assertEquals(10 - i, sun.getCount());
        }
        assertEquals(1, packets(player).size());
        // The packet is the Aloe's, because the Weed is built under the Aloe's type.
        assertSame(QualeTo.ALOE, QualeToSeedPacketItem.typeFromStack(packets(player).get(0)));
        assertEquals(QualeToZen.ZenState.WATER, QualeToZen.zenState(weed));

        // A Plantz Plant is left to Plantz's own growth: water on it goes past Zen.
        player.setItemInHand(HAND, new ItemStack(Items.WATER_BUCKET));
        // The plant is tamed to the player, so PASS here has nothing to do with ownership.
        assertEquals(InteractionResult.PASS, player.interactOn(plant(level, player), HAND));
    }

    @Test
    void sunTamesAWildPlantByTheChanceRule() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        Player player = TestGame.player(level, ItemStack.EMPTY);
        // Plantz's taming threshold is 30: chance = ((30 - c) / (30 + c))^3, c = min(cost, 30), at least 0.02.
        int cost = Math.min(30, QualeToConfig.sunCost(BuiltInRegistries.ENTITY_TYPE.getKey(QualeTo.ALOE)));
        double chance = Math.max(0.02, Math.pow((30.0 - cost) / (30.0 + cost), 3.0));
        // A fixed seed makes the 400 trials repeatable; each weed's random is reseeded from this
        // source.
        RandomSource seeds = RandomSource.create(7L);
        int tamed = 0;
        for (int i = 0; i < 400; i++) {
            Weed weed = weed(level);
            weed.getRandom().setSeed(seeds.nextLong());
            // A fresh stack of 2 for each trial shows that exactly one sun is spent, whether or
            // not the weed is tamed.
            player.setItemInHand(HAND, new ItemStack(PazItems.SUN, 2));
            assertEquals(InteractionResult.SUCCESS_SERVER, player.interactOn(weed, HAND));
            assertEquals(1, player.getItemInHand(HAND).getCount());
            if (QualeToOwnership.isOwner(weed, player)) {
                tamed++;
                weed.discard();
            }
        }
        assertEquals(400 * chance, tamed, Math.max(8.0, 400 * chance / 2));
        // At least one taming is needed for the "Plant tamed" overlay message checked below.
        assertTrue(tamed > 0);
        Component message = player.getOverlayMessages().get(0);
        assertEquals("Plant tamed", message.getString());
        assertEquals(ChatFormatting.GREEN, message.getStyle().getColor());
    }

    /** A Bee Shooter on the grass, owned by the player when one is given; never ticked. */
    private static LivingEntity plant(ServerLevel level, Player owner) {
        // The plant is created with the COMMAND reason and added without being ticked, so its
        // owner is the only state the tests set.
        LivingEntity plant = QualeTo.BEESHOOTER.create(level, EntitySpawnReason.COMMAND);
        plant.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(plant);
        if (owner != null) {
            // Only given owners tame the plant; null leaves it wild.
            QualeToOwnership.tameAsOwner(plant, owner);
        }
        return plant;
    }

    private static Weed weed(ServerLevel level) {
        // Built directly rather than through the type's factory, so the entity is a plain
        // PathfinderMob subclass.
        Weed weed = new Weed(level);
        weed.setPos(0.5, 64.0, 0.5);
        level.addFreshEntity(weed);
        return weed;
    }

    private static List<ItemEntity> drops(ServerLevel level) {
        // The box spans 16 blocks across and y 60 to 70 around the spawn spot, and accepts every
        // ItemEntity in it.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-8, 60, -8, 8, 70, 8), e -> true);
    }

    private static List<ItemStack> packets(Player player) {
        // Every slot of the inventory is checked, so a packet counts wherever it lands.
        return IntStream.range(0, player.getInventory().getContainerSize())
                .mapToObj(player.getInventory()::getItem).filter(stack -> stack.is(QualeTo.SEED_PACKET)).toList();
    }

    /** A plain mob under the Aloe's type: a plant to this mod but no Plantz Plant, so Zen acts on it. */
    static final class Weed extends PathfinderMob {
        Weed(Level level) {
            // Passes the Aloe's registered type, so packets and costs resolve as for the Aloe
            // while the behaviour is PathfinderMob's own.
            super(QualeTo.ALOE, level);
        }
    }
}
