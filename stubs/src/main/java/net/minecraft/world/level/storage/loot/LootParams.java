// Stand-in for Minecraft's LootParams: the level a loot table is rolled in.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

public class LootParams {
    private final ServerLevel level;

    public LootParams(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }
}
