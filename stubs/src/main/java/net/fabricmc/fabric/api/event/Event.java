// Stand-in for Fabric API's Event: an abstract generic event whose listeners are of type T.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    // Calls every registered listener; rebuilt by the implementation on each register.
    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);
}
