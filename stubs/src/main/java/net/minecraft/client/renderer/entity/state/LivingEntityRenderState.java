// Stand-in for Minecraft's LivingEntityRenderState: adds the body turn and head look (degrees).
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot;
    // Head yaw relative to the body, and head pitch.
    public float yRot;
    public float xRot;
}
