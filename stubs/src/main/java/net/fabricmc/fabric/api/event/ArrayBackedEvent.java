// Stand-in for Fabric API's event implementation: keeps the listeners in an array, not public like the real one.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;

class ArrayBackedEvent<T> extends Event<T> {
    private final Function<T[], T> invokerFactory;
    private T[] listeners;

    @SuppressWarnings("unchecked")
    ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        listeners = (T[]) Array.newInstance(type, 0);
        invoker = invokerFactory.apply(listeners);
    }

    @Override
    public synchronized void register(T listener) {
        listeners = Arrays.copyOf(listeners, listeners.length + 1);
        listeners[listeners.length - 1] = listener;
        invoker = invokerFactory.apply(listeners);
    }
}
