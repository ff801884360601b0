/*
 * Draws the currant mob with its model and texture and, for a linked pair, a jagged electric arc
 * between the two. extractRenderState copies the entity's four animation states into the render
 * state and, when a live partner is found, stores the partner's offset measured between points at
 * 0.55 of each bounding-box height. submit draws the model and, only when the arc flag is set,
 * queues custom line geometry built from that offset. drawLightning turns the offset into two
 * jittered polylines, a wide pink one and a thin pale one, made of two-vertex segments.
 */
package com.qualeto.client;

import com.qualeto.ElectricCurrantEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public final class ElectricCurrantRenderer extends MobRenderer<ElectricCurrantEntity, BeeShooterRenderState, ElectricCurrantModel> {
	private static final Identifier TEXTURE =
			Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/electric_currant/electric_currant.png");
	/**
	 * Translucent line render type; each vertex carries a colour, a line width and a normal that
	 * holds the segment's direction.
	 */
	private static final RenderType PINK_LIGHTNING = RenderTypes.linesTranslucent();

	public ElectricCurrantRenderer(EntityRendererProvider.Context context) {
		// 0.25 is the shadow radius passed to MobRenderer.
		super(context, new ElectricCurrantModel(context.bakeLayer(ElectricCurrantModel.LAYER_LOCATION)), 0.25F);
	}

	@Override
	public BeeShooterRenderState createRenderState() {
		return new BeeShooterRenderState();
	}

	@Override
	public void extractRenderState(ElectricCurrantEntity entity, BeeShooterRenderState state, float tickDelta) {
		super.extractRenderState(entity, state, tickDelta);
		// Copies the entity's animation states so the model reads a snapshot taken at extraction
		// time.
		state.getInitAnimationState().copyFrom(entity.initAnimationState);
		state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
		state.getActionAnimationState().copyFrom(entity.actionAnimationState);
		state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
		ElectricCurrantEntity linkedEntity = linkedPartner(entity);
		// Only the lower-id currant of a linked pair draws the arc, so it is rendered once.
		state.electricArcActive = linkedEntity != null && entity.getId() < linkedEntity.getId();
		if (state.electricArcActive) {
			// The offset points from this currant to the partner, with Y measured between the two
			// 0.55-height points to match the translate in submit; e.g. a partner of equal height
			// standing 3 blocks along +x on the same ground gives (3, 0, 0).
			state.electricArcX = linkedEntity.getX() - entity.getX();
			state.electricArcY = (linkedEntity.getY() + linkedEntity.getBbHeight() * 0.55D)
					- (entity.getY() + entity.getBbHeight() * 0.55D);
			state.electricArcZ = linkedEntity.getZ() - entity.getZ();
		} else {
			// Cleared so a reused state carries no offset left over from an earlier extraction.
			state.electricArcX = 0.0D;
			state.electricArcY = 0.0D;
			state.electricArcZ = 0.0D;
		}
	}

	@Override
	public Identifier getTextureLocation(BeeShooterRenderState state) {
		return TEXTURE;
	}

	@Override
	public void submit(BeeShooterRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState cameraState) {
		super.submit(state, poseStack, collector, cameraState);
		if (!state.electricArcActive) {
			return;
		}
		poseStack.pushPose();
		// Moves the origin to 0.55 of this currant's height, the same point the offset was
		// measured from, so the arc starts there.
		poseStack.translate(0.0D, state.boundingBoxHeight * 0.55D, 0.0D);
		collector.submitCustomGeometry(poseStack, PINK_LIGHTNING, (pose, buffer) ->
				drawLightning(pose, buffer, state));
		poseStack.popPose();
	}

	/**
	 * Returns the partner only when the id is non-negative, the level finds an entity with that
	 * id, it is an ElectricCurrantEntity and it is alive; any other case gives null, which turns
	 * the arc off.
	 */
	private static ElectricCurrantEntity linkedPartner(ElectricCurrantEntity entity) {
		int linkedCurrantId = entity.getLinkedCurrantId();
		if (linkedCurrantId < 0) {
			return null;
		}
		return entity.level().getEntity(linkedCurrantId) instanceof ElectricCurrantEntity linkedEntity
				&& linkedEntity.isAlive()
				? linkedEntity
				: null;
	}

	private static void drawLightning(PoseStack.Pose pose, VertexConsumer buffer, BeeShooterRenderState state) {
		Vec3 arc = new Vec3(state.electricArcX, state.electricArcY, state.electricArcZ);
		// Horizontal vector perpendicular to the arc, since its dot product with the arc is -xz +
		// zx = 0, used for sideways jitter; it is normalized only when not near zero, so a purely
		// vertical arc keeps a zero side and gets no sideways jitter.
		Vec3 side = new Vec3(-arc.z, 0.0D, arc.x);
		if (side.lengthSqr() > 0.000001D) {
			side = side.normalize();
		}
		Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
		Vec3 previous = Vec3.ZERO;
		// Each pass splits the arc into 14 segments starting at the origin; point i lies at t =
		// i/14 along the arc plus jitter, so the last point is the partner's point shifted by that
		// point's jitter.
		int segments = 14;
		for (int i = 1; i <= segments; i++) {
			double t = i / (double) segments;
			// The jitter mixes segment index and whole tick, so the shape changes once per tick:
			// (i*37 + tick*13) % 11 - 5 spans -5 to 5 for non-negative terms, times 0.055 gives up
			// to 0.275 sideways; e.g. i = 1 at tick 0 gives 37 % 11 = 4, so -1 * 0.055 = -0.055.
			double offset = ((i * 37 + (int) state.ageInTicks * 13) % 11 - 5) * 0.055D;
			Vec3 point = arc.scale(t)
					.add(side.scale(offset))
					.add(up.scale((i & 1) == 0 ? 0.08D : -0.035D));
			// Each segment starts where the previous one ended, so the 14 lines form one connected
			// bolt of width 4 and alpha 235.
			addBoltLine(pose, buffer, previous, point, 4.0F, 255, 22, 238, 235);
			previous = point;
		}
		Vec3 thinPrevious = Vec3.ZERO;
		for (int i = 1; i <= segments; i++) {
			double t = i / (double) segments;
			// Different multipliers keep this jitter from following the wide bolt: (i*19 +
			// tick*17) % 9 - 4 spans -4 to 4, times 0.035 gives at most 0.14, and the vertical
			// zigzag is inverted, odd segments up 0.055 and even ones down 0.025.
			double offset = ((i * 19 + (int) state.ageInTicks * 17) % 9 - 4) * 0.035D;
			Vec3 thinPoint = arc.scale(t)
					.add(side.scale(offset))
					.add(up.scale((i & 1) == 0 ? -0.025D : 0.055D));
			addBoltLine(pose, buffer, thinPrevious, thinPoint, 1.6F, 255, 220, 255, 255);
			thinPrevious = thinPoint;
		}
	}

	private static void addBoltLine(PoseStack.Pose pose, VertexConsumer buffer, Vec3 start, Vec3 end,
			float width, int red, int green, int blue, int alpha) {
		Vec3 delta = end.subtract(start);
		// A segment of near-zero length cannot be normalized, so it takes straight up as its
		// direction.
		Vec3 direction = delta.lengthSqr() <= 0.000001D ? new Vec3(0.0D, 1.0D, 0.0D) : delta.normalize();
		// Each segment emits exactly two vertices, start then end, which the line render type
		// draws as one line with the given width and colour.
		vertex(pose, buffer, start, direction, width, red, green, blue, alpha);
		vertex(pose, buffer, end, direction, width, red, green, blue, alpha);
	}

	private static void vertex(PoseStack.Pose pose, VertexConsumer buffer, Vec3 position, Vec3 normal,
			float width, int red, int green, int blue, int alpha) {
		buffer.addVertex(pose, (float) position.x, (float) position.y, (float) position.z)
				.setColor(red, green, blue, alpha)
				.setLineWidth(width)
				.setNormal(pose, (float) normal.x, (float) normal.y, (float) normal.z);
	}
}
