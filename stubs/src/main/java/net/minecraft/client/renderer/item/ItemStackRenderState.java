// Stand-in for Minecraft's ItemStackRenderState: which item model to draw, and in what display context.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemStackRenderState {
    private Identifier itemModel;
    private ItemDisplayContext displayContext;

    public void clear() {
        this.itemModel = null;
        this.displayContext = null;
    }

    public boolean isEmpty() {
        return this.itemModel == null;
    }

    public Identifier itemModel() {
        return this.itemModel;
    }

    void set(Identifier itemModel, ItemDisplayContext displayContext) {
        this.itemModel = itemModel;
        this.displayContext = displayContext;
    }
}
