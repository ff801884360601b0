/*
 * Defines the geometry of a plant-like entity model and poses it each frame. createBodyLayer
 * builds a tree of nested "body" groups holding four two-segment leaves, an electricity column and
 * a head with eyes, and the constructor receives the baked root of that tree. The constructor
 * finds the head by the exact child path body/body/head and bakes four keyframe animations against
 * the same root, so renaming a part in the layer breaks those lookups. setupAnim resets the pose,
 * plays the init, idle, action and sleep animations from the render state, then adds the state's
 * look angles to the head.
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

/**
 * Uses BeeShooterRenderState, whose four animation states and yRot/xRot values are the only inputs
 * setupAnim reads besides ageInTicks.
 */
public final class ElectricCurrantModel extends EntityModel<BeeShooterRenderState> {
	/**
	 * The renderer bakes its model through this location, so the layer registered under it must be
	 * the one built by createBodyLayer.
	 */
	public static final ModelLayerLocation LAYER_LOCATION =
			new ModelLayerLocation(Identifier.fromNamespaceAndPath("qualeto", "electric_currant"), "main");

	/**
	 * Baked once per model instance; each is driven in setupAnim by the matching animation state
	 * from the render state.
	 */
	private final KeyframeAnimation initAnimation;
	private final KeyframeAnimation idleAnimation;
	private final KeyframeAnimation actionAnimation;
	private final KeyframeAnimation sleepAnimation;
	/**
	 * Kept so setupAnim can add look rotation after the animations have set the head's pose.
	 */
	private final ModelPart head;

	public ElectricCurrantModel(ModelPart root) {
		super(root);
		// The path must match the names used in createBodyLayer: the outer and inner groups are
		// both named body, so getChild is called twice with the same name before reaching head.
		this.head = root.getChild("body")
				.getChild("body")
				.getChild("head");
		// Baking resolves the animation definitions against this root, so any bone they animate
		// needs a part of the same name in the tree.
		this.initAnimation = ElectricCurrantAnimation.init.bake(root);
		this.idleAnimation = ElectricCurrantAnimation.idle.bake(root);
		this.actionAnimation = ElectricCurrantAnimation.action.bake(root);
		this.sleepAnimation = ElectricCurrantAnimation.sleep.bake(root);
	}

	/**
	 * Child offsets are relative to the parent's pivot, and y grows downward in model space, so
	 * the outer group at y 24 is the base and negative y offsets place parts higher; rotations are
	 * written in degrees and converted by radians.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		PartDefinition outerBody = root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
		PartDefinition body = outerBody.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));

		// Each leaf is a flat 8 by 6 plane of zero height spanning z -6 to 0 from its pivot, yawed
		// onto a diagonal: leaf_1 and leaf_3 at -45 and 45 degrees, leaf_2 and leaf_4 at -135 and
		// 135, mirrored in x.
		PartDefinition leaves = body.addOrReplaceChild("Leaves", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));
		PartDefinition leaf1 = leaves.addOrReplaceChild("leaf_1", CubeListBuilder.create(), PartPose.offsetAndRotation(0.70711F, 0.0F, -0.64645F, radians(0.0F), radians(-45.0F), radians(0.0F)));
		leaf1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(43, 4).addBox(-4.0F, 0.0F, -6.0F, 8.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
		// The tip pivots at z -6, the far edge of the leaf plane, so its own 6-deep plane
		// continues the leaf out to z -12 and can bend there on its own; it uses the texture
		// region at v 10, just below the leaf's at v 4.
		PartDefinition leafTip1 = leaf1.addOrReplaceChild("leaf_tip_1", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, radians(0.0F), radians(0.0F), radians(0.0F)));
		leafTip1.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(43, 10).addBox(-4.0F, 0.0F, -6.0F, 8.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition leaf2 = leaves.addOrReplaceChild("leaf_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.70711F, 0.0F, 0.76777F, radians(0.0F), radians(-135.0F), radians(0.0F)));
		leaf2.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(43, 4).addBox(-4.0F, 0.0F, -6.0F, 8.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
		PartDefinition leafTip2 = leaf2.addOrReplaceChild("leaf_tip_2", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, radians(0.0F), radians(0.0F), radians(0.0F)));
		leafTip2.addOrReplaceChild("cube_4", CubeListBuilder.create().texOffs(43, 10).addBox(-4.0F, 0.0F, -6.0F, 8.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition leaf3 = leaves.addOrReplaceChild("leaf_3", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.70711F, 0.0F, -0.64645F, radians(0.0F), radians(45.0F), radians(0.0F)));
		leaf3.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(43, 4).addBox(-4.0F, 0.0F, -6.0F, 8.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
		PartDefinition leafTip3 = leaf3.addOrReplaceChild("leaf_tip_3", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, radians(0.0F), radians(0.0F), radians(0.0F)));
		leafTip3.addOrReplaceChild("cube_6", CubeListBuilder.create().texOffs(43, 10).addBox(-4.0F, 0.0F, -6.0F, 8.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition leaf4 = leaves.addOrReplaceChild("leaf_4", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.70711F, 0.0F, 0.76777F, radians(0.0F), radians(135.0F), radians(0.0F)));
		leaf4.addOrReplaceChild("cube_7", CubeListBuilder.create().texOffs(43, 4).addBox(-4.0F, 0.0F, -6.0F, 8.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
		PartDefinition leafTip4 = leaf4.addOrReplaceChild("leaf_tip_4", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, -6.0F, radians(0.0F), radians(0.0F), radians(0.0F)));
		leafTip4.addOrReplaceChild("cube_8", CubeListBuilder.create().texOffs(43, 10).addBox(-4.0F, 0.0F, -6.0F, 8.0F, 0.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		PartDefinition electricity = body.addOrReplaceChild("electricity", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));
		// Deformation -0.5 pulls each face inward by 0.5, so the 4 by 9 by 4 box draws as 3 by 8
		// by 3, spanning y -7.75 to 0.25, while its texture layout keeps the full size.
		electricity.addOrReplaceChild("cube_9", CubeListBuilder.create().texOffs(9, 18).addBox(-2.0F, -8.25F, -2.0F, 4.0F, 9.0F, 4.0F, new CubeDeformation(-0.5F)), PartPose.ZERO);

		// The head cube spans y -4.6375 to 4.3625 around this pivot, so its bottom sits at
		// -11.3625 + 4.3625 = -7 in body space, overlapping the top 0.75 of the electricity
		// column; the cube's centre lies within 0.14 of the pivot, so look rotation turns the head
		// roughly in place.
		PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.05F, -11.3625F, 0.05F, radians(0.0F), radians(0.0F), radians(0.0F)));
		head.addOrReplaceChild("cube_10", CubeListBuilder.create().texOffs(0, 0).addBox(-4.45F, -4.6375F, -4.55F, 9.0F, 9.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.ZERO);

		// Eye planes end up at z -4.4695 - 0.0815 = -4.551 in head space, 0.001 in front of the
		// head cube's front face at -4.55.
		PartDefinition eyes = head.addOrReplaceChild("eyes", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.05F, 0.1875F, -4.4695F, radians(0.0F), radians(0.0F), radians(0.0F)));
		PartDefinition rightEye = eyes.addOrReplaceChild("right_eye", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.975F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));
		// The right and left eye boxes are mirror images: x -1.475 to 2.525 around pivot -1.975
		// here, and -2.525 to 1.475 around 1.975 for the left.
		rightEye.addOrReplaceChild("cube_11", CubeListBuilder.create().texOffs(0, 18).addBox(-1.475F, -1.125F, -0.0815F, 4.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
		PartDefinition rightIris = rightEye.addOrReplaceChild("right_iris", CubeListBuilder.create(), PartPose.offsetAndRotation(0.525F, -0.375F, 0.0815F, radians(0.0F), radians(0.0F), radians(0.0F)));
		// Negative deformations shrink the iris boxes, e.g. the 2 by 2 by 1 box draws as 1.8 by
		// 1.8 by 0.8.
		rightIris.addOrReplaceChild("cube_12", CubeListBuilder.create().texOffs(-1, 21).addBox(-0.95F, -0.75F, -0.387F, 2.0F, 2.0F, 1.0F, new CubeDeformation(-0.1F)), PartPose.ZERO);
		rightIris.addOrReplaceChild("cube_13", CubeListBuilder.create().texOffs(0, 24).addBox(-0.55F, -0.75F, -0.613F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2F)), PartPose.ZERO);

		PartDefinition leftEye = eyes.addOrReplaceChild("left_eye", CubeListBuilder.create(), PartPose.offsetAndRotation(1.975F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F)));
		leftEye.addOrReplaceChild("cube_14", CubeListBuilder.create().texOffs(0, 18).addBox(-2.525F, -1.125F, -0.0815F, 4.0F, 3.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.ZERO);
		PartDefinition leftIris = leftEye.addOrReplaceChild("left_iris", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.525F, -0.375F, 0.0815F, radians(0.0F), radians(0.0F), radians(0.0F)));
		leftIris.addOrReplaceChild("cube_15", CubeListBuilder.create().texOffs(0, 24).addBox(-0.45F, -0.75F, -0.613F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.2F)), PartPose.ZERO);
		leftIris.addOrReplaceChild("cube_16", CubeListBuilder.create().texOffs(-1, 21).addBox(-1.05F, -0.75F, -0.387F, 2.0F, 2.0F, 1.0F, new CubeDeformation(-0.1F)), PartPose.ZERO);

		// Two boxes stacked on the head top; after deformation the 5 by 3 by 5 box draws as 4 by 2
		// by 4 at y -6.6125 to -4.6125, and the 3-unit box as 2.4 units at y -6.8125 to -4.4125.
		head.addOrReplaceChild("cube_17", CubeListBuilder.create().texOffs(0, 32).addBox(-2.55F, -7.1125F, -2.45F, 5.0F, 3.0F, 5.0F, new CubeDeformation(-0.5F)), PartPose.ZERO);
		head.addOrReplaceChild("cube_18", CubeListBuilder.create().texOffs(25, 18).addBox(-1.55F, -7.1125F, -1.45F, 3.0F, 3.0F, 3.0F, new CubeDeformation(-0.3F)), PartPose.ZERO);
		// The 128 by 128 texture size sets how every texOffs value maps to UVs, so it must match
		// the texture image's layout.
		return LayerDefinition.create(mesh, 128, 128);
	}

	@Override
	public void setupAnim(BeeShooterRenderState state) {
		// resetPose returns every part to its layer pose; without it the += on the head rotation
		// below would accumulate across frames.
		super.setupAnim(state);
		resetPose();
		// Applied in this fixed order, each with its own animation state and the shared
		// ageInTicks; an animation whose state is not started leaves the pose unchanged.
		initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
		idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
		actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
		sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
		// Added after the animations so the look direction stacks on the animated head pose; the
		// state angles are in degrees, e.g. 30 degrees adds about 0.524 radians.
		head.yRot += state.yRot * (float) (Math.PI / 180.0);
		head.xRot += state.xRot * (float) (Math.PI / 180.0);
	}

	/**
	 * Converts through double Math.toRadians and narrows to float, e.g. 45 gives about 0.7854.
	 */
	private static float radians(float degrees) {
		return (float) Math.toRadians(degrees);
	}
}
