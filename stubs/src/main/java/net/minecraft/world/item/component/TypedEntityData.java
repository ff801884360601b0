// Stand-in for Minecraft's TypedEntityData: an entity type with the entity data a stack carries for it.
package net.minecraft.world.item.component;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;

public final class TypedEntityData<IdType> {
    private final IdType type;
    private final CompoundTag tag;

    private TypedEntityData(IdType type, CompoundTag tag) {
        this.type = type;
        this.tag = tag;
    }

    /** Keeps a copy of the tag. */
    public static <IdType> TypedEntityData<IdType> of(IdType type, CompoundTag tag) {
        return new TypedEntityData<>(type, tag.copy());
    }

    public IdType type() {
        return type;
    }

    /** The stored tag itself, not a copy: callers must not change it. */
    public CompoundTag getUnsafe() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypedEntityData<?> other && Objects.equals(type, other.type) && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, tag);
    }
}
