// Stand-in for Minecraft's ServerLevel: the server's level, ticked by tick().
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** An empty world of air, all of the given biome. */
    public ServerLevel(ResourceKey<Biome> biome) {
        super(false, biome);
    }

    /** One game tick: time moves on, every entity ticks, removed ones go, then the end-tick event fires. */
    public void tick() {
        gameTime++;
        dayTime++;
        tickEntityList();
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(this);
    }

    /** Nothing draws particles here; returns how many players are in the level to see them. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        int players = 0;
        for (Entity entity : getAllEntities()) {
            if (entity instanceof Player) {
                players++;
            }
        }
        return players;
    }
}
