// Stand-in for Plantz's PazItems: the sun currency and the watering can.
package joshxviii.plantz;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class PazItems {
    public static final Item SUN = register("sun", new Item.Properties());
    public static final Item WATERING_CAN = register("watering_can", new Item.Properties().stacksTo(1));

    private PazItems() {
    }

    private static Item register(String name, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(Plantz.MOD_ID, name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(properties.setId(key)));
    }
}
