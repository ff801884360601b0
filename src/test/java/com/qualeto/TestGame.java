package com.qualeto;

import net.fabricmc.loader.impl.launch.QualeToLaunch;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;

/**
 * Boots the mod once per test JVM through the loader stand-in, as the start command does, and builds
 * the small worlds the tests play in.
 */
public final class TestGame {
    private TestGame() {
    }

    public static void boot() {
        QualeToLaunch.boot();
    }

    /**
     * A server level of the biome with a grass floor at y 63 from -8 to 8 on x and z.
     */
    public static ServerLevel grassLevel(ResourceKey<Biome> biome) {
        boot();
        ServerLevel level = new ServerLevel(biome);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        return level;
    }

    public static Player player(Level level, ItemStack inHand) {
        Player player = new Player(level, "Tester");
        player.setPos(0.5, 64.0, -2.5);
        level.addFreshEntity(player);
        player.setItemInHand(InteractionHand.MAIN_HAND, inHand);
        return player;
    }
}
