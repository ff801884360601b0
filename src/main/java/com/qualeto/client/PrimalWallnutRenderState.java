/*
 * Holds a per-frame snapshot for the primal wall-nut: a damage stage and a sleep flag that choose
 * its texture, plus three animation states that the renderer fills by copying from the mob. The
 * states are final and created with the object, so each getter returns the same instance every
 * frame.
 */
package com.qualeto.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AnimationState;

public final class PrimalWallnutRenderState extends LivingEntityRenderState {
    /**
     * Ranges from 0 (above three quarters health) to 3 (at or below one quarter), as set by
     * PrimalWallnutRenderer.
     */
    public int damageStage;
    public boolean sleeping;

    private final AnimationState idleAnimationState = new AnimationState();
    private final AnimationState actionAnimationState = new AnimationState();
    private final AnimationState sleepAnimationState = new AnimationState();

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
