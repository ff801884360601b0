// Stand-in for Minecraft's Abilities: what a player may do (creative players build for free and are invulnerable).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean instabuild;
}
