// Stand-in for Minecraft's SoundEvents: the sounds Qualeto plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/**
 * Each sound event is only created here and never registered, unlike Minecraft, which also
 * registers it.
 */
public final class SoundEvents {
    public static final SoundEvent BUBBLE_POP = register("entity.bubble.pop");
    public static final SoundEvent BUCKET_EMPTY = register("item.bucket.empty");
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup");
    public static final SoundEvent ROOTED_DIRT_BREAK = register("block.rooted_dirt.break");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name));
    }
}
