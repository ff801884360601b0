// Stand-in for Minecraft's ItemInstance: what an item in use is seen as (an ItemStack here).
package net.minecraft.world.item;

public interface ItemInstance {
    Item getItem();

    int getCount();
}
