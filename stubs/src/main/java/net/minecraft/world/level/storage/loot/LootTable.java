// Stand-in for Minecraft's LootTable: one weighted pick of an item per roll.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.Weighted;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), Optional.empty());

    private final List<Weighted<Item>> entries;
    private final Optional<Identifier> randomSequence;

    public LootTable(List<Weighted<Item>> entries, Optional<Identifier> randomSequence) {
        this.entries = List.copyOf(entries);
        this.randomSequence = randomSequence;
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, RandomSource random) {
        return roll(random);
    }

    /** A seed of 0 rolls with the level's random, as the game does. */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, long seed) {
        // With seed 0 and a random sequence set, the game rolls with the level's random sequence
        // for that id; this stub never reads randomSequence and always uses the level's random.
        return roll(seed == 0L ? params.getLevel().getRandom() : RandomSource.create(seed));
    }

    private ObjectArrayList<ItemStack> roll(RandomSource random) {
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        int total = entries.stream().mapToInt(Weighted::weight).sum();
        if (total <= 0) {
            return items;
        }
        int pick = random.nextInt(total);
        for (Weighted<Item> entry : entries) {
            pick -= entry.weight();
            if (pick < 0) {
                items.add(new ItemStack(entry.value()));
                break;
            }
        }
        return items;
    }
}
