// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armour slots and the offhand slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    public final Player player;
    private final ItemStack[] items = new ItemStack[SLOT_OFFHAND + 1];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    public void setSelectedItem(ItemStack stack) {
        items[selected] = stack;
    }

    /**
     * Puts the stack into the main slots: first onto stacks of the same item and components, then
     * into empty slots. The given stack shrinks by what was taken. True when anything was taken;
     * a creative player takes everything.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        int before = stack.getCount();
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack present = items[i];
            if (!present.isEmpty() && ItemStack.isSameItemSameComponents(present, stack)) {
                int moved = Math.min(stack.getCount(), present.getMaxStackSize() - present.getCount());
                if (moved > 0) {
                    present.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize());
                items[i] = stack.copyWithCount(moved);
                stack.shrink(moved);
            }
        }
        if (stack.getCount() == before && player.hasInfiniteMaterials()) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }
}
