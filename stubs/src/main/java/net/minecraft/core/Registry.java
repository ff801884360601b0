// Stand-in for Minecraft's registries: entries keyed by Identifier, holders, and tags read from data JSON.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    /** For a defaulted registry (blocks, items) the id returned for unknown lookups; else null. */
    private final Identifier defaultKey;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();
    private final Map<TagKey<T>, Set<Identifier>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public Registry(ResourceKey<? extends Registry<T>> key, Identifier defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.add(id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        registry.add(id, value);
        return registry.wrapAsHolder(value);
    }

    private synchronized void add(Identifier id, T value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id + " in " + key.identifier());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Value already registered as " + byValue.get(value) + " in " + key.identifier());
        }
        byId.put(id, value);
        byValue.put(value, id);
    }

    /** The id of a registered value; a defaulted registry answers its default id for an unknown value. */
    public Identifier getKey(T value) {
        Identifier id = byValue.get(value);
        return id == null ? defaultKey : id;
    }

    /** The value for an id; null when missing, or the default value in a defaulted registry. */
    public T getValue(Identifier id) {
        T value = id == null ? null : byId.get(id);
        return value == null && defaultKey != null ? byId.get(defaultKey) : value;
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return getOptional(id).map(this::wrapAsHolder);
    }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> resourceKey) {
        return get(resourceKey.identifier());
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Set<Identifier> keySet() {
        return java.util.Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return java.util.Collections.unmodifiableCollection(byId.values()).iterator();
    }

    /** The one holder for this value (its key is looked up when asked). */
    public synchronized Holder.Reference<T> wrapAsHolder(T value) {
        return holders.computeIfAbsent(value, v -> new Holder.Reference<>(this, v));
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        Identifier id = byValue.get(value);
        return id != null && tagIds(tag).contains(id);
    }

    /** Ids the tag names, read once from data/<ns>/tags/<registry>/<path>.json on the classpath. */
    public synchronized Set<Identifier> tagIds(TagKey<T> tag) {
        return tags.computeIfAbsent(tag, t -> TagLoader.load(key.identifier().getPath(), t.location()));
    }

    @Override
    public String toString() {
        return "Registry[" + key.identifier() + "]";
    }
}
