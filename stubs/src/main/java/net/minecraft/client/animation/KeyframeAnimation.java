// Stand-in for Minecraft's KeyframeAnimation: an AnimationDefinition bound to one model's parts.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;

public final class KeyframeAnimation {
    private final AnimationDefinition definition;
    private final ModelPart root;

    KeyframeAnimation(AnimationDefinition definition, ModelPart root) {
        this.definition = definition;
        this.root = root;
    }

    public AnimationDefinition definition() {
        return this.definition;
    }

    public ModelPart root() {
        return this.root;
    }

    // Poses the animated parts while the state is started. Definitions here are built from a
    // length and looping flag only (no keyframes), so they move no part and leave the pose as is.
    public void apply(AnimationState state, float ageInTicks) {
    }
}
