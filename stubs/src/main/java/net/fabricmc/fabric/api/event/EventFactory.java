// Stand-in for Fabric API's EventFactory: creates the array-backed events.
package net.fabricmc.fabric.api.event;

import java.util.function.Function;

public final class EventFactory {
    private EventFactory() {
    }

    // The factory turns the listeners registered so far into one invoker.
    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new ArrayBackedEvent<>(type, invokerFactory);
    }
}
