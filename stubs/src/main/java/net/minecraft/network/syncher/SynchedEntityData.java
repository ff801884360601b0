// Stand-in for Minecraft's SynchedEntityData: an entity's synched values, kept in a plain map.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final Object owner;
    private final Map<Integer, Object> values;

    private SynchedEntityData(Object owner, Map<Integer, Object> values) {
        this.owner = owner;
        this.values = values;
    }

    // Every accessor gets its own id, so entries of a class and of its superclasses never clash.
    public static <T> EntityDataAccessor<T> defineId(Class<?> ownerClass, EntityDataSerializer<T> serializer) {
        // Ids come from one global counter, while Minecraft numbers them per class, continuing
        // after the superclass's ids.
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.id())) {
            throw new IllegalArgumentException("Data " + accessor.id() + " is not defined for " + owner.getClass().getName());
        }
        return (T) values.get(accessor.id());
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (!values.containsKey(accessor.id())) {
            throw new IllegalArgumentException("Data " + accessor.id() + " is not defined for " + owner.getClass().getName());
        }
        // Minecraft also marks a changed entry dirty and calls the entity's onSyncedDataUpdated,
        // whereas this stub only stores the value.
        values.put(accessor.id(), accessor.serializer().copy(value));
    }

    public static class Builder {
        private final Object owner;
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder(Object owner) {
            this.owner = owner;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
            }
            values.put(accessor.id(), accessor.serializer().copy(value));
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(owner, values);
        }
    }
}
