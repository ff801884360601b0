// Stand-in for Mojang's VertexConsumer: takes vertices of custom geometry, one attribute call at a time.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setLineWidth(float width);

    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
