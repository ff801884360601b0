// Stand-in for Minecraft's MobCategory: the spawn groups.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    MISC
}
