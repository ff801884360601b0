// Stand-in for Minecraft's ValueInput: reads save data from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

/**
 * In the game ValueInput is an interface rather than a class over one CompoundTag.
 */
public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public int getIntOr(String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }

    public Optional<String> getString(String key) {
        return tag.getString(key);
    }

    public String getStringOr(String key, String fallback) {
        return tag.getStringOr(key, fallback);
    }

    public float getFloatOr(String key, float fallback) {
        return tag.getFloatOr(key, fallback);
    }

    public double getDoubleOr(String key, double fallback) {
        return tag.getDoubleOr(key, fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return tag.getBooleanOr(key, fallback);
    }
}
