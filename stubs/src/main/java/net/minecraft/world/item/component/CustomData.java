// Stand-in for Minecraft's CustomData: a stack's free-form CompoundTag.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/**
 * Copies the tag on the way in and out, so holders never share it. Equality follows the tag.
 */
public final class CustomData {
    private final CompoundTag tag;

    private CustomData(CompoundTag tag) {
        this.tag = tag;
    }

    /** Keeps a copy of the tag. */
    public static CustomData of(CompoundTag tag) {
        return new CustomData(tag.copy());
    }

    public CompoundTag copyTag() {
        return tag.copy();
    }

    public boolean isEmpty() {
        return tag.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomData other && tag.equals(other.tag);
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
