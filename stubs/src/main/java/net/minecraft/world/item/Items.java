// Stand-in for Minecraft's Items: the vanilla items Qualeto, the stand-ins and their loot tables use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Registers a few vanilla items in BuiltInRegistries.ITEM when the class loads. In the game, air
 * is its own item class rather than a plain Item.
 */
public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().stacksTo(1));
    public static final Item BRUSH = register("brush", new Item.Properties().durability(64));
    public static final Item IRON_SHOVEL = register("iron_shovel", new Item.Properties().durability(250));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties().durability(250));
    public static final Item IRON_HELMET = register("iron_helmet", new Item.Properties().durability(165));
    public static final Item IRON_NUGGET = register("iron_nugget", new Item.Properties());
    public static final Item GOLD_NUGGET = register("gold_nugget", new Item.Properties());
    public static final Item COPPER_NUGGET = register("copper_nugget", new Item.Properties());
    public static final Item COAL = register("coal", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item BRICK = register("brick", new Item.Properties());
    public static final Item GUNPOWDER = register("gunpowder", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item DIAMOND = register("diamond", new Item.Properties());
    /**
     * Both golden apples here have no food, rarity or glint settings, unlike the game's.
     */
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item.Properties());
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item.Properties());

    private Items() {
    }

    private static Item register(String name, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(properties.setId(key)));
    }
}
