// Stand-in for Minecraft's CreativeModeTab: a titled tab whose items come from its display-items generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Row row;
    private final int column;
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private ItemStack iconItemStack;
    private List<ItemStack> displayItems;

    private CreativeModeTab(Builder builder) {
        this.row = builder.row;
        this.column = builder.column;
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder(Row row, int column) {
        return new Builder(row, column);
    }

    public Row row() {
        return row;
    }

    public int column() {
        return column;
    }

    public Component getDisplayName() {
        return displayName;
    }

    public ItemStack getIconItem() {
        if (iconItemStack == null) {
            iconItemStack = iconGenerator.get();
        }
        return iconItemStack;
    }

    /** Runs the generator; each accepted stack must hold exactly one item. */
    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        displayItemsGenerator.accept(parameters, stack -> {
            // The size rule matches Minecraft, but a stack given twice is kept twice here, where
            // Minecraft throws.
            if (stack.getCount() != 1) {
                throw new IllegalArgumentException("Stack size must be exactly 1");
            }
            items.add(stack);
        });
        displayItems = items;
    }

    /** The tab's items, built on first use. */
    public List<ItemStack> getDisplayItems() {
        if (displayItems == null) {
            // This stub builds the items itself on first use; Minecraft returns the last built
            // contents, which are empty before any build.
            buildContents(new ItemDisplayParameters(false));
        }
        return Collections.unmodifiableList(displayItems);
    }

    public enum Row {
        /**
         * Only BOTTOM exists here; Minecraft also has TOP.
         */
        BOTTOM
    }

    public record ItemDisplayParameters(boolean hasPermissions) {
    }

    public interface Output {
        void accept(ItemStack stack);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private final Row row;
        private final int column;
        private Component displayName;
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        public Builder(Row row, int column) {
            this.row = row;
            this.column = column;
        }

        public Builder title(Component displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder icon(Supplier<ItemStack> iconGenerator) {
            this.iconGenerator = iconGenerator;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator displayItemsGenerator) {
            this.displayItemsGenerator = displayItemsGenerator;
            return this;
        }

        public CreativeModeTab build() {
            if (displayName == null) {
                throw new IllegalStateException("No display name set");
            }
            return new CreativeModeTab(this);
        }
    }
}
