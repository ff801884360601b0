// Stand-in for Minecraft's EntityDataSerializer: names the value type of a synched entity data entry.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    // Copies a value when it is stored; immutable values are returned as they are.
    default T copy(T value) {
        return value;
    }

    static <T> EntityDataSerializer<T> forValueType() {
        return new EntityDataSerializer<>() {
        };
    }
}
