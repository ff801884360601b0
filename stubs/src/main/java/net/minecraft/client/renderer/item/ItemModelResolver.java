// Stand-in for Minecraft's ItemModelResolver: fills an item render state with the stack's item model.
package net.minecraft.client.renderer.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    // The model is named by the item's registry id; an empty stack leaves the state empty.
    public void updateForNonLiving(ItemStackRenderState output, ItemStack stack, ItemDisplayContext displayContext, Entity entity) {
        output.clear();
        if (!stack.isEmpty()) {
            output.set(BuiltInRegistries.ITEM.getKey(stack.getItem()), displayContext);
        }
    }
}
