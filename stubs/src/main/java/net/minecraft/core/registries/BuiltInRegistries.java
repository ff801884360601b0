// Stand-in for Minecraft's BuiltInRegistries: the registries Qualeto and the stand-ins use.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK, Identifier.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, Identifier.withDefaultNamespace("air"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    /** The vanilla biomes, each created once when Biomes loads. */
    public static final Registry<Biome> BIOME = new Registry<>(Registries.BIOME);

    static {
        // Loads the vanilla content, so defaulted lookups find air and the biomes exist.
        bootstrap(Blocks.AIR, Items.AIR, Biomes.PLAINS);
    }

    private BuiltInRegistries() {
    }

    private static void bootstrap(Object... loaded) {
    }
}
