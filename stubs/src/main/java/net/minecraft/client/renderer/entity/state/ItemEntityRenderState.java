// Stand-in for Minecraft's ItemEntityRenderState: an item lying in the world, drawn as a small cluster.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemEntityRenderState extends EntityRenderState {
    public final ItemStackRenderState item = new ItemStackRenderState();
    // How many copies of the item are drawn, and the seed that places them.
    public int count;
    public int seed;
    public float bobOffset;

    public void extractItemGroupRenderState(Entity entity, ItemStack stack, ItemModelResolver itemModelResolver) {
        itemModelResolver.updateForNonLiving(this.item, stack, ItemDisplayContext.GROUND, entity);
        this.count = getRenderedAmount(stack.getCount());
        this.seed = getSeedForItemStack(stack);
    }

    public static int getSeedForItemStack(ItemStack stack) {
        return stack.isEmpty() ? 187 : BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode();
    }

    private static int getRenderedAmount(int stackCount) {
        if (stackCount > 48) {
            return 5;
        } else if (stackCount > 32) {
            return 4;
        } else if (stackCount > 16) {
            return 3;
        } else {
            return stackCount > 1 ? 2 : 1;
        }
    }
}
