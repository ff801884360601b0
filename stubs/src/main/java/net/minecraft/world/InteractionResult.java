// Stand-in for Minecraft's InteractionResult: the outcome of using an item or an entity.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    SUCCESS_SERVER,
    CONSUME,
    FAIL,
    PASS,
    TRY_WITH_EMPTY_HAND;

    /** True for the results that count as the use having been done. */
    public boolean consumesAction() {
        return this == SUCCESS || this == SUCCESS_SERVER || this == CONSUME;
    }
}
