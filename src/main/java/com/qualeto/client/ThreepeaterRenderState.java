/*
 * Holds per-frame animation snapshots for the Threepeater: init, idle, sleep, plus separate
 * center, left and right action states that can each start and stop on their own.
 * ThreepeaterRenderer fills each one by copyFrom during extraction. The fields are final, so each
 * getter returns the same object for the life of the state, and extraction only overwrites its
 * contents.
 */
package com.qualeto.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AnimationState;

public final class ThreepeaterRenderState extends LivingEntityRenderState {
    private final AnimationState initAnimationState = new AnimationState();
    private final AnimationState idleAnimationState = new AnimationState();
    private final AnimationState centerActionAnimationState = new AnimationState();
    private final AnimationState leftActionAnimationState = new AnimationState();
    private final AnimationState rightActionAnimationState = new AnimationState();
    private final AnimationState sleepAnimationState = new AnimationState();

    public AnimationState getInitAnimationState() {
        return initAnimationState;
    }

    public AnimationState getIdleAnimationState() {
        return idleAnimationState;
    }

    public AnimationState getCenterActionAnimationState() {
        return centerActionAnimationState;
    }

    public AnimationState getLeftActionAnimationState() {
        return leftActionAnimationState;
    }

    public AnimationState getRightActionAnimationState() {
        return rightActionAnimationState;
    }

    public AnimationState getSleepAnimationState() {
        return sleepAnimationState;
    }
}
