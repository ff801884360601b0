// Stand-in for Minecraft's ValueOutput: writes save data into a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

/**
 * The game's ValueOutput is an interface, and buildResult lives on its tag-backed implementation.
 */
public class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput() {
        this(new CompoundTag());
    }

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putInt(String key, int value) {
        tag.putInt(key, value);
    }

    public void putString(String key, String value) {
        tag.putString(key, value);
    }

    public void putFloat(String key, float value) {
        tag.putFloat(key, value);
    }

    public void putDouble(String key, double value) {
        tag.putDouble(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tag.putBoolean(key, value);
    }

    /** The tag written so far. */
    public CompoundTag buildResult() {
        return tag;
    }
}
