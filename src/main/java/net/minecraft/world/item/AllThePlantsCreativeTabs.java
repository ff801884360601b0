package net.minecraft.world.item;

import java.util.function.Supplier;

/**
 * The mod's own helper for creative tab contents.
 */
public final class AllThePlantsCreativeTabs {
    private AllThePlantsCreativeTabs() {
    }

    /**
     * Puts the supplied stacks into the tab in the given order. Empty stacks are skipped, since
     * the tab output takes only real stacks.
     */
    @SafeVarargs
    public static CreativeModeTab.DisplayItemsGenerator displayItems(Supplier<ItemStack>... stacks) {
        return (parameters, output) -> {
            for (Supplier<ItemStack> supplier : stacks) {
                ItemStack stack = supplier.get();
                if (!stack.isEmpty()) {
                    output.accept(stack);
                }
            }
        };
    }
}
