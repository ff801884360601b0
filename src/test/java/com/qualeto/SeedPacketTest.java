/*
 * Checks the seed packet as a player sees it. The mod's creative tab must have its row, column,
 * title and icon, and hold one packet for each PLANTS entry, in order. A packet is looked up by
 * plant id, and its tooltip shows a sun cost taken from the config or from the stack's own custom
 * data. useOn against grass is tested on a server level and on a client level. PLANTS is also the
 * plant list the config test uses. The lang helper reads the loaded language, so the expected
 * texts follow the lang file.
 */
package com.qualeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The seed packet as a player meets it: the creative tab, a packet's name and tooltip, and planting
 * while the licence refuses.
 */
class SeedPacketTest {
    /** QualeTo's order of the packets in the tab; the names are also lang-key suffixes. */
    static final List<String> PLANTS = List.of(
            "tall_nut", "spikeweed", "beeshooter", "gattlingpea", "starfruit", "cattail", "magnet_shroom",
            "squash", "murkadamia_nut", "magic_shroom", "plantern", "dandelion", "gloom_shroom", "marigold",
            "zaptail", "sweetpea", "snapdragon", "cold_snapdragon", "ghost_pepper", "iceberg_lettuce", "aloe",
            "torchwood", "primal_potatomine", "splitpea", "electric_currant", "primal_sunflower",
            "primal_peashooter", "primal_wallnut", "threepeater");

    @BeforeAll
    static void boot() {
        TestGame.boot();
    }

    /** The lang file's text for the key; fails when the key is missing. */
    static String lang(String key) {
        // Checked first so that a missing key fails here, instead of comparing against whatever
        // getOrDefault falls back to.
        assertTrue(Language.getInstance().has(key), "lang key " + key);
        return Language.getInstance().getOrDefault(key);
    }

    static List<Component> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
    }

    @Test
    void creativeTabHoldsEveryPacketInOrderUnderItsTitle() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Identifier.fromNamespaceAndPath("qualeto", "qualeto_tab"));
        // The tab sits in the bottom row, column 1.
        assertEquals(CreativeModeTab.Row.BOTTOM, tab.row());
        assertEquals(1, tab.column());
        assertEquals(lang("itemGroup.qualeto.qualeto_tab"), tab.getDisplayName().getString());
        assertSame(QualeTo.SEED_PACKET, tab.getIconItem().getItem());
        // The icon is the Tall-nut packet, the first entry of PLANTS.
        assertSame(QualeTo.TALL_NUT, QualeToSeedPacketItem.typeFromStack(tab.getIconItem()));

        List<ItemStack> items = tab.getDisplayItems();
        // The sizes must match, so the tab has no packet beyond the listed plants.
        assertEquals(PLANTS.size(), items.size());
        for (int i = 0; i < PLANTS.size(); i++) {
            assertSame(QualeTo.SEED_PACKET, items.get(i).getItem());
            // The slot index is in the failure message, so a misordered tab points at the first
            // wrong slot.
            assertEquals(lang("item.qualeto.seed_packet." + PLANTS.get(i)), items.get(i).getHoverName().getString(), "slot " + i);
        }
    }

    @Test
    void packetIsNamedForItsPlantAndShowsItsSunCost() {
        ItemStack zaptail = QualeToSeedPacketItem.stackFor("zaptail");
        assertSame(QualeTo.ZAPTAIL, QualeToSeedPacketItem.typeFromStack(zaptail));
        assertEquals(lang("item.qualeto.seed_packet.zaptail"), zaptail.getHoverName().getString());
        // An unknown plant id gives an empty stack rather than a packet.
        assertTrue(QualeToSeedPacketItem.stackFor("no_such_plant").isEmpty());

        // Without its own sun_cost the packet shows the configured cost, in gold and not italic.
        int configured = QualeToConfig.sunCost(Identifier.fromNamespaceAndPath("qualeto", "zaptail"));
        Component line = tooltip(zaptail).get(1);
        // The expected line is the lang template with %s replaced by the cost.
        assertEquals(lang("component.sun_cost").replace("%s", String.valueOf(configured)), line.getString());
        assertEquals(ChatFormatting.GOLD, line.getStyle().getColor());
        assertFalse(line.getStyle().isItalic());

        CompoundTag other = new CompoundTag();
        other.putString("note", "no cost here");
        // Custom data without a sun_cost entry leaves the configured cost in the tooltip.
        zaptail.set(DataComponents.CUSTOM_DATA, CustomData.of(other));
        assertEquals(lang("component.sun_cost").replace("%s", String.valueOf(configured)), tooltip(zaptail).get(1).getString());

        CompoundTag own = new CompoundTag();
        // The stack's own sun_cost wins. Adding 7 makes it differ from the configured value, so
        // the check can tell the two apart.
        own.putInt("sun_cost", configured + 7);
        zaptail.set(DataComponents.CUSTOM_DATA, CustomData.of(own));
        assertEquals(lang("component.sun_cost").replace("%s", String.valueOf(configured + 7)), tooltip(zaptail).get(1).getString());
    }

    @Test
    void plantingOnAServerIsRefusedWhileTheLicenceRefuses() {
        ServerLevel level = TestGame.grassLevel(Biomes.PLAINS);
        Player player = TestGame.player(level, QualeToSeedPacketItem.stackFor("beeshooter"));
        // A snapshot of the entities before planting, so the test can show that nothing was added.
        List<Entity> before = level.getAllEntities();

        ItemStack packet = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Uses the packet on the top face of the grass block at (0, 63, 0).
        InteractionResult result = packet.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, grassTop()));

        assertEquals(InteractionResult.FAIL, result);
        // Takes the newest overlay message, the one from this use.
        Component message = player.getOverlayMessages().get(player.getOverlayMessages().size() - 1);
        assertEquals(lang(QualeToLicense.disabledMessageKey()), message.getString());
        assertEquals(ChatFormatting.RED, message.getStyle().getColor());
        // The entities are unchanged, the stack is the same object and the count is still 1, so
        // the refused packet was not consumed.
        assertEquals(before, level.getAllEntities());
        assertSame(packet, player.getItemInHand(InteractionHand.MAIN_HAND));
        assertEquals(1, packet.getCount());
    }

    @Test
    void plantingOnAClientSucceedsWithoutAddingAnything() {
        ClientLevel level = new ClientLevel(Biomes.PLAINS);
        Player player = TestGame.player(level, QualeToSeedPacketItem.stackFor("beeshooter"));

        InteractionResult result = player.getItemInHand(InteractionHand.MAIN_HAND)
                .useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, grassTop()));

        // On a client the use reports SUCCESS. Only the player is in the level and no message is
        // shown, so nothing is planted client-side.
        assertEquals(InteractionResult.SUCCESS, result);
        assertEquals(List.of(player), level.getAllEntities());
        assertTrue(player.getOverlayMessages().isEmpty());
    }

    /** A hit on the top face of the grass block at (0, 63, 0). */
    private static BlockHitResult grassTop() {
        // The hit point at y 64.0 lies on the top face of block y 63. The final false marks the
        // hit as outside the block.
        return new BlockHitResult(new Vec3(0.5, 64.0, 0.5), Direction.UP, new BlockPos(0, 63, 0), false);
    }
}
