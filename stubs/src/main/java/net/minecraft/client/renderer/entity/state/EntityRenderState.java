// Stand-in for Minecraft's EntityRenderState: what an entity renderer extracts from an entity for one frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public float boundingBoxHeight;
    public int lightCoords;
    public int outlineColor;
}
