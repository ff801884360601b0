// Stand-in for Fabric API's UseEntityCallback: asked first when a player uses an entity.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public interface UseEntityCallback {
    // The first result other than PASS is the answer; PASS lets the game go on.
    Event<UseEntityCallback> EVENT = EventFactory.createArrayBacked(UseEntityCallback.class,
            listeners -> (player, level, hand, entity, hitResult) -> {
                for (UseEntityCallback listener : listeners) {
                    InteractionResult result = listener.interact(player, level, hand, entity, hitResult);
                    if (result != InteractionResult.PASS) {
                        return result;
                    }
                }
                return InteractionResult.PASS;
            });

    InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity, EntityHitResult hitResult);
}
