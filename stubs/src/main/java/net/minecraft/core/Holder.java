// Stand-in for Minecraft's Holder: a registry entry (Reference) or a plain value (direct).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    boolean is(Identifier id);

    boolean is(ResourceKey<T> key);

    Optional<ResourceKey<T>> unwrapKey();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public boolean is(TagKey<T> tag) {
            return false;
        }

        @Override
        public boolean is(Identifier id) {
            return false;
        }

        @Override
        public boolean is(ResourceKey<T> key) {
            return false;
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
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

        /** Throws while the value is not registered. */
        public ResourceKey<T> key() {
            return unwrapKey().orElseThrow(() -> new IllegalStateException("Unregistered value in " + registry));
        }

        @Override
        public boolean is(TagKey<T> tag) {
            return registry.isInTag(tag, value);
        }

        @Override
        public boolean is(Identifier id) {
            return unwrapKey().map(k -> k.identifier().equals(id)).orElse(false);
        }

        @Override
        public boolean is(ResourceKey<T> key) {
            return unwrapKey().map(key::equals).orElse(false);
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return registry.getResourceKey(value);
        }

        @Override
        public String toString() {
            return "Reference{" + unwrapKey().map(ResourceKey::identifier).orElse(null) + "}";
        }
    }
}
