// Stand-in for Minecraft's ClientLevel: the client's copy of a level, whose entities tick client-side logic.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level {
    /** An empty world of air, all of the given biome. */
    public ClientLevel(ResourceKey<Biome> biome) {
        super(true, biome);
    }

    /** Ticks every entity once, then drops the removed ones. */
    public void tickEntities() {
        tickEntityList();
    }
}
