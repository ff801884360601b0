// Stand-in for Minecraft's InteractionResult: the outcome of using an item or an entity.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    SUCCESS_SERVER,
    FAIL,
    PASS
}
