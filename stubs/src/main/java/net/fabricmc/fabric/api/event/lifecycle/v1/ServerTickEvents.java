// Stand-in for Fabric API's ServerTickEvents: only the end of a server level's tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.server.level.ServerLevel;

public final class ServerTickEvents {
    // Fired by ServerLevel.tick() after its entities have ticked.
    public static final Event<EndLevelTick> END_LEVEL_TICK = EventFactory.createArrayBacked(EndLevelTick.class,
            listeners -> level -> {
                for (EndLevelTick listener : listeners) {
                    listener.onEndTick(level);
                }
            });

    private ServerTickEvents() {
    }

    public interface EndLevelTick {
        void onEndTick(ServerLevel level);
    }
}
