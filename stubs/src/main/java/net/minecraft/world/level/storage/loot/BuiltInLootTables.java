// Stand-in for Minecraft's BuiltInLootTables and its loot data: small tables for the ids Qualeto's mixins look at.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInLootTables {
    private static final Map<ResourceKey<LootTable>, LootTable> TABLES = new HashMap<>();

    /**
     * These tables each hold two or three single-pick entries, while the game loads its tables
     * from data packs with pools of many entries.
     */
    public static final ResourceKey<LootTable> DESERT_PYRAMID_ARCHAEOLOGY = register("archaeology/desert_pyramid",
            List.of(new Weighted<>(Items.EMERALD, 1), new Weighted<>(Items.DIAMOND, 1), new Weighted<>(Items.GUNPOWDER, 1)));
    public static final ResourceKey<LootTable> DESERT_WELL_ARCHAEOLOGY = register("archaeology/desert_well",
            List.of(new Weighted<>(Items.EMERALD, 1), new Weighted<>(Items.BRICK, 1), new Weighted<>(Items.STICK, 1)));
    public static final ResourceKey<LootTable> OCEAN_RUIN_WARM_ARCHAEOLOGY = register("archaeology/ocean_ruin_warm",
            List.of(new Weighted<>(Items.EMERALD, 1), new Weighted<>(Items.GOLD_NUGGET, 1), new Weighted<>(Items.COAL, 1)));
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD = register("chests/trial_chambers/reward",
            List.of(new Weighted<>(Items.EMERALD, 2), new Weighted<>(Items.IRON_NUGGET, 1)));
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_UNIQUE = register("chests/trial_chambers/reward_unique",
            List.of(new Weighted<>(Items.GOLDEN_APPLE, 1), new Weighted<>(Items.DIAMOND, 1)));
    public static final ResourceKey<LootTable> TRIAL_CHAMBERS_REWARD_OMINOUS_UNIQUE = register("chests/trial_chambers/reward_ominous_unique",
            List.of(new Weighted<>(Items.ENCHANTED_GOLDEN_APPLE, 1), new Weighted<>(Items.DIAMOND, 1)));

    private BuiltInLootTables() {
    }

    /** The table for the key; an unknown key gives the empty table. */
    public static LootTable get(ResourceKey<LootTable> key) {
        // The game's BuiltInLootTables holds only keys and has no get; tables are fetched from the
        // server's reloadable registries instead.
        return TABLES.getOrDefault(key, LootTable.EMPTY);
    }

    /** Each table's random sequence is its own id, as in the game's data. */
    private static ResourceKey<LootTable> register(String path, List<Weighted<Item>> entries) {
        Identifier id = Identifier.withDefaultNamespace(path);
        ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, id);
        TABLES.put(key, new LootTable(entries, Optional.of(id)));
        return key;
    }
}
