// Stand-in for Minecraft's CameraRenderState: the camera of a frame (renderers only pass it on).
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
