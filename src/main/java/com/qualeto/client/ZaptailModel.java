/*
 * Builds and animates a small plant model from a tree of empty grouping parts that hold flat or
 * thin boxes on a 32x32 texture. createBodyLayer defines the tree. The constructor gets the baked
 * root, caches the stem and head parts by walking the same child names, and bakes four keyframe
 * animations against that root. Each frame, setupAnim resets the pose, applies the four animations
 * using the states held in the render state, then adds the look angles, so the stem turns with yaw
 * and the head tilts with pitch. Renaming a part in createBodyLayer needs the same change in the
 * constructor's getChild paths.
 */
package com.qualeto.client;

import net.minecraft.client.animation.KeyframeAnimation;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.Identifier;

public final class ZaptailModel extends EntityModel<BeeShooterRenderState> {
	/**
	 * Key the renderer passes to bakeLayer to get the part tree described by createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("qualeto", "zaptail"), "main");
	/**
	 * One baked animation per animation state in BeeShooterRenderState; setupAnim applies all four
	 * every frame.
	 */
	private final KeyframeAnimation initAnimation;
	private final KeyframeAnimation idleAnimation;
	private final KeyframeAnimation actionAnimation;
	private final KeyframeAnimation sleepAnimation;

	/**
	 * Cached so setupAnim can add look rotation each frame without walking the child tree again.
	 */
	private final ModelPart stem;
	private final ModelPart head;

	public ZaptailModel(ModelPart root) {
		super(root);
		// The path repeats "body" because the outer part and its child share that name. getChild
		// fails on a name that is missing, so the model cannot be built if these names drift from
		// createBodyLayer.
		this.stem = root.getChild("body").getChild("body").getChild("stem_1");
		// The head sits under stem_2, which sits under stem_1, so it inherits the yaw that
		// setupAnim adds to the stem.
		this.head = stem.getChild("stem_2").getChild("head");
		// Baking binds each animation's channels to parts of this root, so it must use the same
		// root the model renders.
		this.initAnimation = ZaptailAnimation.init.bake(root);
		this.idleAnimation = ZaptailAnimation.idle.bake(root);
		this.actionAnimation = ZaptailAnimation.action.bake(root);
		this.sleepAnimation = ZaptailAnimation.sleep.bake(root);
	}

	/**
	 * Every box hangs off a grouping part with PartPose.ZERO. The offsets and rotations on the
	 * grouping parts act as the pivots that animations and look angles turn around.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		// Model space y grows downward, and this 24 offset puts the pivot at the entity's feet.
		// Boxes therefore use negative y to reach upward: cube_3, for example, spans y -9 to -4.
		PartDefinition root = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

		PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition stem_1 = body.addOrReplaceChild("stem_1", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

		// A width of 0 makes this a single flat plane. texOffs picks the top-left corner of its
		// faces on the 32x32 texture.
		PartDefinition cube = stem_1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(10, 11).addBox(0.0F, -3.0F, -1.0F, 0.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition stem_2 = stem_1.addOrReplaceChild("stem_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition cube_2 = stem_2.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(12, 2).addBox(0.0F, -4.0F, -2.0F, 0.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition head = stem_2.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition cube_3 = head.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(0, 0).addBox(-2.0F, -9.0F, -3.0F, 4.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition cube_4 = head.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(12, 0).addBox(-1.0F, -10.0F, -2.5F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition cube_5 = head.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(22, 17).addBox(-2.325F, -8.0F, -3.075F, 2.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition cube_6 = head.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(16, 18).addBox(0.425F, -7.0F, -3.075F, 2.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// A deformation of -0.075 shrinks each side, so this 1x1 plane draws 0.85 across. At z
		// -3.15 it sits just in front of the face planes at -3.075 and does not overlap their
		// depth.
		PartDefinition cube_7 = head.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(4, 24).addBox(-1.35F, -8.0F, -3.15F, 1.0F, 1.0F, 0.0F, new CubeDeformation(-0.075F)), PartPose.ZERO);

		PartDefinition cube_8 = head.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(4, 24).addBox(0.425F, -7.0F, -3.15F, 1.0F, 1.0F, 0.0F, new CubeDeformation(-0.075F)), PartPose.ZERO);

		// Each brow's offset is relative to this pivot. left_brow ends at x 2.35 - 4.775 = -2.425
		// and y -8.175 + 1.025 = -7.15 in head space.
		PartDefinition eyebrows = head.addOrReplaceChild("eyebrows", CubeListBuilder.create(), PartPose.offsetAndRotation(2.35F, -8.175F, -3.1F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition left_brow = eyebrows.addOrReplaceChild("left_brow", CubeListBuilder.create(), PartPose.offsetAndRotation(-4.775F, 1.025F, 0.025F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition cube_9 = left_brow.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(4, 19).addBox(-2.0F, -1.0F, 0.0F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition right_brow = eyebrows.addOrReplaceChild("right_brow", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.05F, 0.025F, 0.1F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition cube_10 = right_brow.addOrReplaceChild("cube_10", CubeListBuilder.create().texOffs(4, 19).addBox(-0.025F, -1.0F, -0.075F, 2.0F, 1.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// The leaf group is turned 45 degrees about y. cube_11 adds another 90 degrees, so its
		// plate ends up at 135 degrees.
		PartDefinition leaves = body.addOrReplaceChild("leaves", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(45.0F), radians(0.0F)));

		PartDefinition cube_11 = leaves.addOrReplaceChild("cube_11", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(90.0F), radians(0.0F)));

		PartDefinition cube_11_box = cube_11.addOrReplaceChild("cube_11_box", CubeListBuilder.create().texOffs(19, 9).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// The fractional offsets position each leaf around the stem's base inside the already
		// rotated group.
		PartDefinition leaf_1 = leaves.addOrReplaceChild("leaf_1", CubeListBuilder.create(), PartPose.offsetAndRotation(0.00303F, 0.0F, -0.94207F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition cube_12 = leaf_1.addOrReplaceChild("cube_12", CubeListBuilder.create().texOffs(0, 7).addBox(-1.0F, 0.0F, -3.0F, 2.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition leaf_2 = leaves.addOrReplaceChild("leaf_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition cube_13 = leaf_2.addOrReplaceChild("cube_13", CubeListBuilder.create().texOffs(10, 7).addBox(0.99697F, 0.0F, -0.94207F, 3.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition leaf_3 = leaves.addOrReplaceChild("leaf_3", CubeListBuilder.create(), PartPose.offsetAndRotation(1.00303F, 0.0F, 0.05793F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition cube_14 = leaf_3.addOrReplaceChild("cube_14", CubeListBuilder.create().texOffs(10, 9).addBox(-3.0F, 0.0F, -1.0F, 3.0F, 0.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition leaf_4 = leaves.addOrReplaceChild("leaf_4", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 1.05793F, radians(0.0F), radians(0.0F), radians(0.0F)));

		PartDefinition cube_15 = leaf_4.addOrReplaceChild("cube_15", CubeListBuilder.create().texOffs(0, 10).addBox(-1.0F, 0.0F, -0.05793F, 2.0F, 0.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// The 32x32 size is what texOffs coordinates are measured against, so it must match the
		// texture's layout.
		return LayerDefinition.create(meshdefinition, 32, 32);
	}

	@Override
	public void setupAnim(BeeShooterRenderState renderState) {
		super.setupAnim(renderState);
		// Animations and the look angles below add to part rotations. Without the reset they would
		// pile up on top of the previous frame's pose.
		resetPose();
		// Every animation is applied each frame; one whose state is not running leaves the pose
		// unchanged.
		this.initAnimation.apply(renderState.getInitAnimationState(), renderState.ageInTicks);
		this.idleAnimation.apply(renderState.getIdleAnimationState(), renderState.ageInTicks);
		this.actionAnimation.apply(renderState.getActionAnimationState(), renderState.ageInTicks);
		this.sleepAnimation.apply(renderState.getSleepAnimationState(), renderState.ageInTicks);
		// 0.017453292 is pi/180, turning degrees into radians: a yaw of 90 adds about 1.5708. This
		// runs after the animations so the look direction rides on top of the animated pose.
		this.stem.yRot += renderState.yRot * 0.017453292F;
		this.head.xRot += renderState.xRot * 0.017453292F;
	}

	/**
	 * Used only while building the layer. It narrows Math.toRadians' double to the float that
	 * PartPose takes.
	 */
	private static float radians(float degrees) {
		return (float) Math.toRadians(degrees);
	}
}
