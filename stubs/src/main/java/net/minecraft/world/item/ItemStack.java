// Stand-in for Minecraft's ItemStack: an item, a count and data components over the item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;

public final class ItemStack implements ItemInstance {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    /** Components set on this stack; a null value means removed from the item's defaults. */
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    @Override
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    @Override
    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Uses up the amount, unless the entity has infinite materials (a creative player). */
    public void consume(int amount, LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) {
            shrink(amount);
        }
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        if (components.containsKey(type)) {
            return (T) components.get(type);
        }
        return isEmpty() ? null : item.defaultComponent(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    /** Sets the component and returns the previous value. */
    public <T> T set(DataComponentType<T> type, T value) {
        T previous = get(type);
        components.put(type, value);
        return previous;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) {
            copy.setCount(count);
        }
        return copy;
    }

    /** Same item and the same components, whatever the counts. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        if (a.isEmpty() && b.isEmpty()) {
            return true;
        }
        java.util.Set<DataComponentType<?>> types = new java.util.HashSet<>(a.components.keySet());
        types.addAll(b.components.keySet());
        for (DataComponentType<?> type : types) {
            if (!java.util.Objects.equals(a.get(type), b.get(type))) {
                return false;
            }
        }
        return true;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    /** The custom name if the stack has one, else the item's name for this stack. */
    public Component getHoverName() {
        Component customName = get(DataComponents.CUSTOM_NAME);
        return customName != null ? customName : getItem().getName(this);
    }

    /** The name followed by the lines the item adds. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Minecraft adds more lines, such as enchantments, attribute modifiers and durability in
        // advanced mode; this stub gives only the name and the item's own lines.
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, TooltipDisplay.DEFAULT, lines::add, flag);
        return lines;
    }

    /**
     * Only MAX_DAMAGE is checked here; Minecraft also needs a DAMAGE value and no UNBREAKABLE
     * component.
     */
    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    /**
     * Clamps only from below at 0, while Minecraft also clamps to the maximum damage.
     */
    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, damage));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /** Adds damage; at max damage the stack breaks (one is used up). No damage with infinite materials. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || (entity != null && entity.hasInfiniteMaterials())) {
            return;
        }
        // Unlike Minecraft, Unbreaking enchantments do not lessen the damage here.
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        } else {
            setDamageValue(damage);
        }
    }

    /**
     * Passes straight to the item; Minecraft first checks adventure-mode placement rules and
     * afterwards records the item-used statistic.
     */
    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
