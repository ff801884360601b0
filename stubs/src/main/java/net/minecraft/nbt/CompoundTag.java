// Stand-in for Minecraft's CompoundTag: a string-keyed map of numbers and strings.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class CompoundTag {
    /**
     * Only numbers and strings are held, with no nested tags or lists, and toString gives Java map
     * text rather than the SNBT Minecraft prints.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value ? (byte) 1 : (byte) 0);
    }

    public Optional<Integer> getInt(String key) {
        return values.get(key) instanceof Number number ? Optional.of(number.intValue()) : Optional.empty();
    }

    public int getIntOr(String key, int fallback) {
        return getInt(key).orElse(fallback);
    }

    public float getFloatOr(String key, float fallback) {
        return values.get(key) instanceof Number number ? number.floatValue() : fallback;
    }

    public double getDoubleOr(String key, double fallback) {
        return values.get(key) instanceof Number number ? number.doubleValue() : fallback;
    }

    public Optional<String> getString(String key) {
        return values.get(key) instanceof String string ? Optional.of(string) : Optional.empty();
    }

    public String getStringOr(String key, String fallback) {
        return getString(key).orElse(fallback);
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return values.get(key) instanceof Number number ? number.byteValue() != 0 : fallback;
    }

    public void remove(String key) {
        values.remove(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
