// Stand-in for Fabric API's ServerTickEvents: only the end of a server level's tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    // Fired by ServerLevel.tick() after its entities have ticked.
    public static final EndLevelTickEvent END_LEVEL_TICK = new EndLevelTickEvent();

    private ServerTickEvents() {
    }

    public interface EndLevelTick {
        void onEndTick(ServerLevel level);
    }

    // Its one register method takes the listener interface itself.
    public static final class EndLevelTickEvent {
        private final List<EndLevelTick> listeners = new CopyOnWriteArrayList<>();

        private EndLevelTickEvent() {
        }

        public void register(EndLevelTick listener) {
            listeners.add(listener);
        }

        public EndLevelTick invoker() {
            return level -> {
                for (EndLevelTick listener : listeners) {
                    listener.onEndTick(level);
                }
            };
        }
    }
}
