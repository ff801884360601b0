// Stand-in for Mojang's PoseStack: a stack of position and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        this.poses.addLast(this.last().copy());
    }

    public void popPose() {
        if (this.poses.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        this.poses.removeLast();
    }

    public Pose last() {
        return this.poses.getLast();
    }

    // True when every push has been popped again.
    public boolean isEmpty() {
        return this.poses.size() == 1;
    }

    public void translate(double x, double y, double z) {
        this.last().pose.translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        Pose pose = this.last();
        pose.pose.scale(x, y, z);
        if (x != y || y != z) {
            // A non-uniform scale bends normals: they take the inverse scale, then get renormalised.
            pose.normal.scale(1.0F / x, 1.0F / y, 1.0F / z);
            pose.normal.scale(1.0F / (float) Math.cbrt(pose.normal.determinant()));
        } else if (x < 0.0F) {
            pose.normal.scale(-1.0F);
        }
    }

    public void mulPose(Quaternionf rotation) {
        Pose pose = this.last();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    /**
     * Minecraft's PoseStack.Pose also keeps a flag saying whether its normal matrix can be trusted
     * without renormalising; this Pose carries only the two matrices, and copy() duplicates just
     * those.
     */
    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f pose() {
            return this.pose;
        }

        public Matrix3f normal() {
            return this.normal;
        }

        public Pose copy() {
            return new Pose(new Matrix4f(this.pose), new Matrix3f(this.normal));
        }
    }
}
