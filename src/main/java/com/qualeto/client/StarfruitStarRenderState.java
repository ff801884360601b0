/*
 * Carries the star's interpolated pitch and yaw, in degrees, from extraction to submit.
 */
package com.qualeto.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public final class StarfruitStarRenderState extends EntityRenderState {
    public float xRot;
    public float yRot;
}
