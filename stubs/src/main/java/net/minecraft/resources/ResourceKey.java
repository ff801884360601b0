// Stand-in for Minecraft's ResourceKey: a registry id plus an entry id.
package net.minecraft.resources;

import java.util.Objects;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private static final Identifier ROOT = Identifier.withDefaultNamespace("root");

    private final Identifier registryName;
    private final Identifier identifier;

    private ResourceKey(Identifier registryName, Identifier identifier) {
        this.registryName = registryName;
        this.identifier = identifier;
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier id) {
        // Minecraft interns keys so that equal keys are the same object, whereas here each call
        // builds a new one that is compared by value.
        return new ResourceKey<>(registryKey.identifier, id);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier registryName) {
        return new ResourceKey<>(ROOT, registryName);
    }

    public Identifier identifier() {
        return identifier;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceKey<?> other && registryName.equals(other.registryName) && identifier.equals(other.identifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(registryName, identifier);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registryName + " / " + identifier + "]";
    }
}
