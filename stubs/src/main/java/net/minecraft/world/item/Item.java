// Stand-in for Minecraft's Item: an item kind with its default data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    private final String descriptionId;
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        if (properties.id == null) {
            throw new IllegalStateException("Item id not set");
        }
        this.descriptionId = properties.id.identifier().toLanguageKey("item");
        this.components = Map.copyOf(properties.components);
    }

    /** The component every stack of this item has unless the stack sets its own; null if none. */
    @SuppressWarnings("unchecked")
    public <T> T defaultComponent(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public Component getName() {
        return Component.translatable(descriptionId);
    }

    public Component getName(ItemStack stack) {
        return getName();
    }

    /** Adds lines under the name in the stack's tooltip; a plain item adds none. */
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay tooltipDisplay,
                                Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return descriptionId;
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private ResourceKey<Item> id;

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        /** A damageable item: one per stack, with the given number of uses. */
        public Properties durability(int maxDamage) {
            component(DataComponents.MAX_DAMAGE, maxDamage);
            component(DataComponents.DAMAGE, 0);
            return stacksTo(1);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }
    }
}
