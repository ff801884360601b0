// Stand-in for Minecraft's GameEvent: a named world event (only the ones Qualeto fires).
package net.minecraft.world.level.gameevent;

import net.minecraft.resources.Identifier;

public final class GameEvent {
    public static final GameEvent ENTITY_PLACE = new GameEvent(Identifier.withDefaultNamespace("entity_place"));

    private final Identifier id;

    private GameEvent(Identifier id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
