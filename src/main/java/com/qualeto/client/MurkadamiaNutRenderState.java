/*
 * Holds the per-frame snapshot that MurkadamiaNutRenderer fills and its model reads. It adds a
 * damaged flag and four animation states to the living-entity fields. The animation-state objects
 * are created once and are never replaced, so callers copy into them instead of reassigning them.
 */
package com.qualeto.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AnimationState;

public final class MurkadamiaNutRenderState extends LivingEntityRenderState {
    /**
     * Set on each frame from the mob's health, and used to choose between the full and damaged
     * textures.
     */
    public boolean damaged;
    private final AnimationState initAnimationState = new AnimationState();
    private final AnimationState idleAnimationState = new AnimationState();
    private final AnimationState actionAnimationState = new AnimationState();
    private final AnimationState sleepAnimationState = new AnimationState();

    public AnimationState getInitAnimationState() {
        return initAnimationState;
    }

    public AnimationState getIdleAnimationState() {
        return idleAnimationState;
    }

    public AnimationState getActionAnimationState() {
        return actionAnimationState;
    }

    public AnimationState getSleepAnimationState() {
        return sleepAnimationState;
    }
}
