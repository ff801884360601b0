// Stand-in for Minecraft's MobCategory: the spawn groups, with their per-chunk caps.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER("monster", 70, false, false),
    CREATURE("creature", 10, true, true),
    AMBIENT("ambient", 15, true, false),
    MISC("misc", -1, true, true);

    private final String name;
    private final int max;
    private final boolean isFriendly;
    private final boolean isPersistent;

    MobCategory(String name, int max, boolean isFriendly, boolean isPersistent) {
        this.name = name;
        this.max = max;
        this.isFriendly = isFriendly;
        this.isPersistent = isPersistent;
    }

    public String getName() {
        return name;
    }

    public boolean isFriendly() {
        return isFriendly;
    }

    public boolean isPersistent() {
        return isPersistent;
    }
}
