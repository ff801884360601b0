// Stand-in for Minecraft's DataComponents: the item data kinds Qualeto and the stand-ins use.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TypedEntityData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = type("custom_data");
    public static final DataComponentType<TypedEntityData<EntityType<?>>> ENTITY_DATA = type("entity_data");
    public static final DataComponentType<Component> CUSTOM_NAME = type("custom_name");
    public static final DataComponentType<Integer> MAX_STACK_SIZE = type("max_stack_size");
    public static final DataComponentType<Integer> MAX_DAMAGE = type("max_damage");
    public static final DataComponentType<Integer> DAMAGE = type("damage");

    private DataComponents() {
    }

    private static <T> DataComponentType<T> type(String name) {
        // Unlike Minecraft, which registers each type in a registry along with its codecs, this
        // stub only wraps the id.
        return new DataComponentType<>(Identifier.withDefaultNamespace(name));
    }
}
