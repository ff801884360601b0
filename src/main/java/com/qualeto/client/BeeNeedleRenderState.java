/*
 * Carries the needle's interpolated pitch and yaw, in degrees, to submit.
 */
package com.qualeto.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

public final class BeeNeedleRenderState extends EntityRenderState {
    public float xRot;
    public float yRot;
}
