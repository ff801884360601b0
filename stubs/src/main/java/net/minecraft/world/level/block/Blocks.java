// Stand-in for Minecraft's Blocks: the vanilla blocks Qualeto and the jobs' worlds use.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Blocks here differ only in collision and class. Air and lily pad are plain Blocks, not their own
 * classes as in the game, and hardness, sound and light settings are absent.
 */
public final class Blocks {
    public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of().noCollision());
    public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of());
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, BlockBehaviour.Properties.of());
    public static final Block SAND = register("sand", Block::new, BlockBehaviour.Properties.of());
    public static final Block SUSPICIOUS_SAND = register("suspicious_sand", p -> new BrushableBlock(SAND, p), BlockBehaviour.Properties.of());
    public static final Block OAK_LEAVES = register("oak_leaves", LeavesBlock::new, BlockBehaviour.Properties.of());
    public static final Block LILY_PAD = register("lily_pad", Block::new, BlockBehaviour.Properties.of());

    private Blocks() {
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }
}
