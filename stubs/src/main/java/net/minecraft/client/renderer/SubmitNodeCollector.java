// Stand-in for Minecraft's SubmitNodeCollector: records what renderers submit and checks each texture exists.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class SubmitNodeCollector {
    private final List<Submission> submissions = new ArrayList<>();

    // The model is posed from the state right away (the game does it when the submission is
    // drawn). crumblingOverlay is the block-breaking overlay, not modelled: callers pass null.
    public <S extends EntityRenderState> void submitModel(EntityModel<? super S> model, S state, PoseStack poseStack,
            RenderType renderType, int lightCoords, int overlayCoords, int outlineColor, Object crumblingOverlay) {
        checkTextures(renderType);
        model.setupAnim(state);
        this.submissions.add(new Submission(Kind.MODEL, renderType, new Matrix4f(poseStack.last().pose()), model, state,
                null, lightCoords, overlayCoords, outlineColor, List.of()));
    }

    // The geometry is drawn into a recorder at once; its vertices are kept in the submission.
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        checkTextures(renderType);
        PoseStack.Pose pose = poseStack.last().copy();
        Recorder recorder = new Recorder();
        renderer.render(pose, recorder);
        this.submissions.add(new Submission(Kind.CUSTOM_GEOMETRY, renderType, new Matrix4f(pose.pose()), null, null,
                null, 0, 0, 0, Collections.unmodifiableList(recorder.vertices)));
    }

    // An item model (by item id); an empty item state draws nothing.
    public void submitItem(PoseStack poseStack, ItemStackRenderState item, int lightCoords, int overlayCoords, int outlineColor) {
        if (item.isEmpty()) {
            return;
        }
        this.submissions.add(new Submission(Kind.ITEM, null, new Matrix4f(poseStack.last().pose()), null, null,
                item.itemModel(), lightCoords, overlayCoords, outlineColor, List.of()));
    }

    public List<Submission> submissions() {
        return Collections.unmodifiableList(this.submissions);
    }

    private static void checkTextures(RenderType renderType) {
        for (Identifier texture : renderType.setup().textures().values()) {
            String resource = "assets/" + texture.getNamespace() + "/" + texture.getPath();
            // A missing texture throws here, whereas Minecraft logs it and draws its
            // missing-texture pattern instead.
            if (!resourceExists(resource)) {
                throw new IllegalStateException("Missing texture " + texture + " (no " + resource + " on the classpath) for " + renderType.name());
            }
        }
    }

    /**
     * Looks only on the classpath, first through the thread's context loader and then through this
     * class's loader; the game finds textures through its resource manager and loaded packs.
     */
    private static boolean resourceExists(String resource) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null && context.getResource(resource) != null
                || SubmitNodeCollector.class.getClassLoader().getResource(resource) != null;
    }

    @FunctionalInterface
    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer consumer);
    }

    public enum Kind {
        MODEL, CUSTOM_GEOMETRY, ITEM
    }

    // One submission. model and state for MODEL, vertices for CUSTOM_GEOMETRY, item for ITEM;
    // renderType is null for ITEM.
    public record Submission(Kind kind, RenderType renderType, Matrix4f pose, EntityModel<?> model, Object state,
            Identifier item, int lightCoords, int overlayCoords, int outlineColor, List<Vertex> vertices) {
        public Identifier texture() {
            return this.renderType == null ? null : this.renderType.texture();
        }
    }

    // A vertex as drawn: position and normal already through the pose.
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float lineWidth,
            float normalX, float normalY, float normalZ) {
    }

    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
            Vector3f position = pose.pose().transformPosition(new Vector3f(x, y, z));
            this.vertices.add(new Vertex(position.x, position.y, position.z, 255, 255, 255, 255, 0.0F, 0.0F, 1.0F, 0.0F));
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            Vertex v = this.last();
            this.replaceLast(new Vertex(v.x(), v.y(), v.z(), red, green, blue, alpha, v.lineWidth(), v.normalX(), v.normalY(), v.normalZ()));
            return this;
        }

        @Override
        public VertexConsumer setLineWidth(float width) {
            Vertex v = this.last();
            this.replaceLast(new Vertex(v.x(), v.y(), v.z(), v.red(), v.green(), v.blue(), v.alpha(), width, v.normalX(), v.normalY(), v.normalZ()));
            return this;
        }

        @Override
        public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
            Vector3f normal = pose.normal().transform(new Vector3f(x, y, z));
            Vertex v = this.last();
            this.replaceLast(new Vertex(v.x(), v.y(), v.z(), v.red(), v.green(), v.blue(), v.alpha(), v.lineWidth(), normal.x, normal.y, normal.z));
            return this;
        }

        private Vertex last() {
            if (this.vertices.isEmpty()) {
                throw new IllegalStateException("Vertex attribute set before addVertex");
            }
            return this.vertices.get(this.vertices.size() - 1);
        }

        private void replaceLast(Vertex vertex) {
            this.vertices.set(this.vertices.size() - 1, vertex);
        }
    }
}
