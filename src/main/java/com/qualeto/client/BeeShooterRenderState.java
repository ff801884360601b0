/*
 * Holds the render-time snapshot shared by AloeRenderer and BeeShooterRenderer. The four
 * AnimationState objects are created once per state, and renderers overwrite them each frame
 * through copyFrom on the getters' results. The getters therefore return the same instances every
 * time. The electric arc fields start inactive at 0, 0, 0.
 */
package com.qualeto.client;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.AnimationState;

public final class BeeShooterRenderState extends LivingEntityRenderState {
    private final AnimationState initAnimationState = new AnimationState();
    private final AnimationState idleAnimationState = new AnimationState();
    private final AnimationState actionAnimationState = new AnimationState();
    private final AnimationState sleepAnimationState = new AnimationState();
    public boolean electricArcActive = false;
    public double electricArcX = 0.0d;
    public double electricArcY = 0.0d;
    public double electricArcZ = 0.0d;

    public AnimationState getInitAnimationState() {
        return this.initAnimationState;
    }

    public AnimationState getIdleAnimationState() {
        return this.idleAnimationState;
    }

    public AnimationState getActionAnimationState() {
        return this.actionAnimationState;
    }

    public AnimationState getSleepAnimationState() {
        return this.sleepAnimationState;
    }

}
