// Stand-in for Minecraft's Holder: a registry entry (Reference) or a plain value (direct).
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public boolean is(TagKey<T> tag) {
            return false;
        }
    }

    final class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private final T value;

        Reference(Registry<T> registry, T value) {
            this.registry = registry;
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }

        @Override
        public boolean is(TagKey<T> tag) {
            // Reads the tag from data JSON when asked; Minecraft checks the tags bound to the
            // holder at reload.
            return registry.isInTag(tag, value);
        }

        @Override
        public String toString() {
            return "Reference{" + registry.getKey(value) + "}";
        }
    }
}
