// Stand-in for Minecraft's KeyframeAnimation: an AnimationDefinition baked against a model.
package net.minecraft.client.animation;

import net.minecraft.world.entity.AnimationState;

public final class KeyframeAnimation {
    KeyframeAnimation() {
    }

    // Poses the animated parts while the state is started. Definitions here are built from a
    // length and looping flag only (no keyframes), so they move no part and leave the pose as is.
    public void apply(AnimationState state, float ageInTicks) {
    }
}
