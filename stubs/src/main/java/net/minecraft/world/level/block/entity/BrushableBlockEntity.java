// Stand-in for Minecraft's BrushableBlockEntity: the hidden item of suspicious sand, rolled from a loot table on the first brush.
package net.minecraft.world.level.block.entity;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BrushableBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;

public class BrushableBlockEntity extends BlockEntity {
    public static final int REQUIRED_BRUSHES_TO_BREAK = 10;

    private int brushCount;
    private ItemStack item = ItemStack.EMPTY;
    private ResourceKey<LootTable> lootTable;
    private long lootTableSeed;

    public BrushableBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setLootTable(ResourceKey<LootTable> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    /**
     * One brush stroke. The first unpacks the loot table; after REQUIRED_BRUSHES_TO_BREAK strokes the
     * item drops above the block and the block turns into its plain form. True when brushing is done.
     */
    public boolean brush(long gameTime, ServerLevel level, LivingEntity user, Direction hitDirection, ItemStack brush) {
        unpackLootTable(level, user, brush);
        brushCount++;
        if (brushCount < REQUIRED_BRUSHES_TO_BREAK) {
            return false;
        }
        if (!item.isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, worldPosition.getX() + 0.5D, worldPosition.getY() + 1.0D,
                    worldPosition.getZ() + 0.5D, item.copy()));
            item = ItemStack.EMPTY;
        }
        if (blockState.getBlock() instanceof BrushableBlock brushable) {
            level.setBlock(worldPosition, brushable.getTurnsInto().defaultBlockState(), 3);
        }
        return true;
    }

    /** Rolls the loot table (if one is left) into the hidden item and clears the table. */
    public void unpackLootTable(ServerLevel level, LivingEntity user, ItemInstance tool) {
        if (lootTable == null) {
            return;
        }
        ObjectArrayList<ItemStack> items = BuiltInLootTables.get(lootTable).getRandomItems(new LootParams(level), lootTableSeed);
        item = items.isEmpty() ? ItemStack.EMPTY : items.get(0);
        lootTable = null;
        setChanged();
    }
}
