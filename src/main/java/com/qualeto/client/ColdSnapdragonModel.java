/*
 * Builds the cold snapdragon mesh on a 64 by 64 texture and plays four keyframe animations plus a
 * head look rotation on it. The constructor bakes each animation against the root and finds the
 * head part by path, so the part names in createBodyLayer must match that path. Each frame,
 * setupAnim resets the pose, applies the init, idle, action and sleep animations with the state's
 * age, then adds the state's yaw and pitch to the head. Parts beneath head turn with it, while the
 * lefts branch hangs off the root body and does not.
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

public final class ColdSnapdragonModel extends EntityModel<BeeShooterRenderState> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
		Identifier.fromNamespaceAndPath("qualeto", "cold_snapdragon"),
		"main"
	);
	private final KeyframeAnimation initAnimation;
	private final KeyframeAnimation idleAnimation;
	private final KeyframeAnimation actionAnimation;
	private final KeyframeAnimation sleepAnimation;
	/**
	 * Kept so setupAnim can add the look rotation after the keyframes have moved the head.
	 */
	private final ModelPart head;

	public ColdSnapdragonModel(ModelPart root) {
		super(root);
		// The path body, all, head must follow createBodyLayer, because ModelPart.getChild throws
		// if a name is missing.
		this.head = root.getChild("body").getChild("all").getChild("head");
		// Each animation is baked against the same root, so it drives these exact ModelPart
		// instances.
		this.initAnimation = ColdSnapdragonAnimation.init.bake(root);
		this.idleAnimation = ColdSnapdragonAnimation.idle.bake(root);
		this.actionAnimation = ColdSnapdragonAnimation.action.bake(root);
		this.sleepAnimation = ColdSnapdragonAnimation.sleep.bake(root);
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition rootPart = meshDefinition.getRoot();
		PartDefinition bodyPart = rootPart.addOrReplaceChild(
			"body",
			CubeListBuilder.create(),
			PartPose.offset(0.0F, 24.0F, 0.0F)
		);
		// The nested part named body, further down, sits under all rather than beside this body.
		// The two do not collide, because addOrReplaceChild only replaces a child of the same
		// parent.
		PartDefinition partDefinition = bodyPart.addOrReplaceChild(
			"all",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F))
		);
		// Every part below head inherits the look rotation added in setupAnim, so the ears, horns
		// and jaws turn with it.
		PartDefinition headPart = partDefinition.addOrReplaceChild(
			"head",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, -12.5F, 3.0F, radians(0.0F), radians(0.0F), radians(0.0F))
		);
		PartDefinition headPivotPart = headPart.addOrReplaceChild(
			"head_r",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 0.0F, -1.5F, radians(0.0F), radians(0.0F), radians(0.0F))
		);
		headPivotPart.addOrReplaceChild(
			"head_r_2",
			CubeListBuilder.create()
				.texOffs(0, 0)
				.addBox(-5.25F, -6.5F, -9.0F, 11.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);
		// This is the same 11 unit cube as head_r_2, inflated by 0.5 per side to 12 units and
		// shifted 0.25 along y. It uses the texture region starting at row 23.
		headPivotPart.addOrReplaceChild(
			"head_r_3",
			CubeListBuilder.create()
				.texOffs(0, 23)
				.addBox(-5.25F, -6.25F, -9.0F, 11.0F, 11.0F, 11.0F, new CubeDeformation(0.5F)),
			PartPose.ZERO
		);

		// The head box spans x -5.25 to 5.75 (-5.25 + 11), so this pivot and head_r_5 sit on its
		// two side edges at y -6.5. Their ±22.5 degree Z turns mirror each other.
		PartDefinition leftEarPart = headPivotPart.addOrReplaceChild(
			"head_r_4",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(-5.25F, -6.5F, 0.0F, radians(0.0F), radians(0.0F), radians(-22.5F))
		);
		// A width of 0 makes this a flat 5 by 6 plane, and head_r_5_box repeats it with the same
		// texture region.
		leftEarPart.addOrReplaceChild(
			"head_r_4_box",
			CubeListBuilder.create()
				.texOffs(45, 23)
				.addBox(0.0F, -5.0F, -3.0F, 0.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);

		PartDefinition rightEarPart = headPivotPart.addOrReplaceChild(
			"head_r_5",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(5.75F, -6.5F, 0.0F, radians(0.0F), radians(0.0F), radians(22.5F))
		);
		rightEarPart.addOrReplaceChild(
			"head_r_5_box",
			CubeListBuilder.create()
				.texOffs(45, 23)
				.addBox(0.0F, -5.0F, -3.0F, 0.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);

		// Uses the same edge x values as the pivots above, but at y 0.75 and turned ±22.5 degrees
		// about Y instead of Z.
		PartDefinition leftHornPart = headPivotPart.addOrReplaceChild(
			"head_r_6",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(-5.25F, 0.75F, -2.0F, radians(0.0F), radians(22.5F), radians(0.0F))
		);
		leftHornPart.addOrReplaceChild(
			"head_r_6_box",
			CubeListBuilder.create()
				.texOffs(34, -5)
				.addBox(0.0F, -4.25F, 0.0F, 0.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);

		PartDefinition rightHornPart = headPivotPart.addOrReplaceChild(
			"head_r_7",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(5.75F, 0.75F, -2.0F, radians(0.0F), radians(-22.5F), radians(0.0F))
		);
		rightHornPart.addOrReplaceChild(
			"head_r_7_box",
			CubeListBuilder.create()
				.texOffs(34, -5)
				.addBox(0.0F, -4.25F, 0.0F, 0.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);
		// jaw_up and jaw_down share the pivot (0, 1.5, -9), which lies on z -9, the front face of
		// the head box, so both halves swing from the same point.
		PartDefinition upperJawPart = headPivotPart.addOrReplaceChild(
			"jaw_up",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 1.5F, -9.0F, radians(0.0F), radians(0.0F), radians(0.0F))
		);
		// This -90 degree X turn and the +90 in jaw_down_2 point the two jaw halves in opposite
		// directions from the shared pivot.
		PartDefinition upperJawPivotPart = upperJawPart.addOrReplaceChild(
			"jaw_up_2",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(-0.75F, -1.5F, -0.5F, radians(-90.0F), radians(0.0F), radians(0.0F))
		);
		upperJawPivotPart.addOrReplaceChild(
			"jaw_up_2_box",
			CubeListBuilder.create()
				.texOffs(45, 9)
				.addBox(-1.5F, -4.5F, -1.5F, 5.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);
		upperJawPart.addOrReplaceChild(
			"jaw_up_3",
			CubeListBuilder.create()
				.texOffs(58, 26)
				.addBox(0.0F, -6.0F, -5.0F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);
		PartDefinition lowerJawPart = headPivotPart.addOrReplaceChild(
			"jaw_down",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 1.5F, -9.0F, radians(0.0F), radians(0.0F), radians(0.0F))
		);
		PartDefinition lowerJawPivotPart = lowerJawPart.addOrReplaceChild(
			"jaw_down_2",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(-0.75F, 1.6F, -1.0F, radians(90.0F), radians(0.0F), radians(0.0F))
		);
		lowerJawPivotPart.addOrReplaceChild(
			"jaw_down_2_box",
			CubeListBuilder.create()
				.texOffs(46, 20)
				.addBox(-1.5F, -2.0F, -1.59F, 5.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);
		PartDefinition lowerJawInnerPivotPart = lowerJawPart.addOrReplaceChild(
			"jaw_down_3",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 0.0F, 1.0F, radians(-90.0F), radians(0.0F), radians(0.0F))
		);
		// The -0.01 deformation shrinks each side by 0.01, which leaves a box of 4.98 by 5.98 by
		// 1.98.
		lowerJawInnerPivotPart.addOrReplaceChild(
			"jaw_down_3_box",
			CubeListBuilder.create()
				.texOffs(45, 0)
				.addBox(-2.245F, -6.005F, 0.005F, 5.0F, 6.0F, 2.0F, new CubeDeformation(-0.01F)),
			PartPose.ZERO
		);
		PartDefinition basePart = partDefinition.addOrReplaceChild(
			"body",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, -2.0F, 1.5F, radians(0.0F), radians(0.0F), radians(0.0F))
		);
		// A width of 0 makes body_2 a single 15 by 11 plane.
		basePart.addOrReplaceChild(
			"body_2",
			CubeListBuilder.create()
				.texOffs(29, 38)
				.addBox(0.0F, -13.0F, -3.0F, 0.0F, 15.0F, 11.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);
		// Attached to the root body rather than to all, so transforms on all and on head never
		// reach it.
		PartDefinition leavesPart = bodyPart.addOrReplaceChild(
			"lefts",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(0.0F, 0.0F, 0.25F, radians(0.0F), radians(0.0F), radians(0.0F))
		);
		PartDefinition leavesPivotPart = leavesPart.addOrReplaceChild(
			"lefts_2",
			CubeListBuilder.create(),
			PartPose.offsetAndRotation(-0.25F, -0.15F, 0.5F, radians(0.0F), radians(-45.0F), radians(0.0F))
		);
		// A flat 14 by 14 sheet, turned 45 degrees about Y by its pivot.
		leavesPivotPart.addOrReplaceChild(
			"lefts_2_box",
			CubeListBuilder.create()
				.texOffs(-14, 50)
				.addBox(-6.75F, 0.0F, -6.75F, 14.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);
		leavesPart.addOrReplaceChild(
			"lefts_3",
			CubeListBuilder.create()
				.texOffs(40, 41)
				.addBox(-2.25F, -2.0F, -2.0F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
			PartPose.ZERO
		);

		return LayerDefinition.create(meshDefinition, 64, 64);
	}

	@Override
	public void setupAnim(BeeShooterRenderState state) {
		super.setupAnim(state);
		// Clears the last frame's transforms first. Without it, the keyframe values and the head
		// offsets below would pile up every frame.
		this.resetPose();
		// All four animations act on the same reset pose and read the same ageInTicks clock.
		this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
		this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
		this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
		this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
		// Added after the keyframes so the look rotation stacks on the animated head. Degrees
		// become radians, so a yaw of 90 adds about 1.571.
		this.head.yRot += state.yRot * ((float) Math.PI / 180.0F);
		this.head.xRot += state.xRot * ((float) Math.PI / 180.0F);
	}

	/**
	 * Converts the degree values above; for example, 22.5 gives about 0.3927 radians.
	 */
	private static float radians(float degrees) {
		return (float) Math.toRadians(degrees);
	}
}
