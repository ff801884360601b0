/*
 * Builds and animates a plant mob model with a layered head, two hinged jaws, flat side flaps, an
 * upright body panel and a flat leaf base. SnapdragonRenderer bakes the mesh that createBodyLayer
 * defines under LAYER_LOCATION and passes the root part to the constructor. The constructor caches
 * the head and binds four keyframe animations to that tree. On each frame, setupAnim clears the
 * previous pose, layers the four animations according to the render state, and then turns the head
 * by the look angles.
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

public final class SnapdragonModel extends EntityModel<BeeShooterRenderState> {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
      Identifier.fromNamespaceAndPath("qualeto", "snapdragon"), "main"
   );
   /**
    * Each animation is baked once per model instance from SnapdragonAnimation and bound to this
    * part tree, and setupAnim drives each one from its own AnimationState in the render state.
    */
   private final KeyframeAnimation initAnimation;
   private final KeyframeAnimation idleAnimation;
   private final KeyframeAnimation actionAnimation;
   private final KeyframeAnimation sleepAnimation;
   /**
    * The head is cached so that setupAnim can add look rotation without walking the tree on every
    * frame.
    */
   private final ModelPart head;

   public SnapdragonModel(ModelPart part) {
      super(part);
      // The path body/all/head must match the names built in createBodyLayer. getChild searches
      // only direct children, so this finds the root-level body rather than the second body nested
      // under all.
      this.head = part.getChild("body").getChild("all").getChild("head");
      // Baking resolves the animation channels against parts of this tree, so it needs the full
      // root part rather than just the head.
      this.initAnimation = SnapdragonAnimation.init.bake(part);
      this.idleAnimation = SnapdragonAnimation.idle.bake(part);
      this.actionAnimation = SnapdragonAnimation.action.bake(part);
      this.sleepAnimation = SnapdragonAnimation.sleep.bake(part);
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition mesh = new MeshDefinition();
      PartDefinition root = mesh.getRoot();
      // Model y points down, so this 24-unit offset puts the pivot at the entity's feet, and every
      // other part hangs from here.
      PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
      // all carries the head and the upright body panel but not lefts, so an animation that moves
      // all leaves the leaf base where it is.
      PartDefinition all = body.addOrReplaceChild(
         "all", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0.0F), radians(0.0F), radians(0.0F))
      );
      PartDefinition headPart = all.addOrReplaceChild(
         "head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -12.5F, 3.0F, radians(0.0F), radians(0.0F), radians(0.0F))
      );
      PartDefinition headR = headPart.addOrReplaceChild(
         "head_r", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, -1.5F, radians(0.0F), radians(0.0F), radians(0.0F))
      );
      headR.addOrReplaceChild(
         "head_r_2",
         CubeListBuilder.create().texOffs(0, 0).addBox(-5.25F, -6.5F, -9.0F, 11.0F, 11.0F, 11.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      // This is the same 11-unit cube as head_r_2, but it is inflated by 0.5 on each side and
      // textured from row 23, so it forms an outer shell around the inner head.
      headR.addOrReplaceChild(
         "head_r_3",
         CubeListBuilder.create().texOffs(0, 23).addBox(-5.25F, -6.25F, -9.0F, 11.0F, 11.0F, 11.0F, new CubeDeformation(0.5F)),
         PartPose.ZERO
      );
      // head_r_4 and head_r_5 mirror each other, with pivots at x -5.25 and 5.75 on the head's top
      // edge tilted -22.5 and 22.5 degrees about z. Their zero-width boxes are flat 5 by 6 planes.
      PartDefinition headR4 = headR.addOrReplaceChild(
         "head_r_4", CubeListBuilder.create(), PartPose.offsetAndRotation(-5.25F, -6.5F, 0.0F, radians(0.0F), radians(0.0F), radians(-22.5F))
      );
      headR4.addOrReplaceChild(
         "head_r_4_box",
         CubeListBuilder.create().texOffs(45, 23).addBox(0.0F, -5.0F, -3.0F, 0.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      PartDefinition headR5 = headR.addOrReplaceChild(
         "head_r_5", CubeListBuilder.create(), PartPose.offsetAndRotation(5.75F, -6.5F, 0.0F, radians(0.0F), radians(0.0F), radians(22.5F))
      );
      headR5.addOrReplaceChild(
         "head_r_5_box",
         CubeListBuilder.create().texOffs(45, 23).addBox(0.0F, -5.0F, -3.0F, 0.0F, 5.0F, 6.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      // head_r_6 and head_r_7 are the matching pair lower down, yawed by plus and minus 22.5
      // degrees and sharing one texture region.
      PartDefinition headR6 = headR.addOrReplaceChild(
         "head_r_6", CubeListBuilder.create(), PartPose.offsetAndRotation(-5.25F, 0.75F, -2.0F, radians(0.0F), radians(22.5F), radians(0.0F))
      );
      headR6.addOrReplaceChild(
         "head_r_6_box",
         CubeListBuilder.create().texOffs(34, -5).addBox(0.0F, -4.25F, 0.0F, 0.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      PartDefinition headR7 = headR.addOrReplaceChild(
         "head_r_7", CubeListBuilder.create(), PartPose.offsetAndRotation(5.75F, 0.75F, -2.0F, radians(0.0F), radians(-22.5F), radians(0.0F))
      );
      headR7.addOrReplaceChild(
         "head_r_7_box",
         CubeListBuilder.create().texOffs(34, -5).addBox(0.0F, -4.25F, 0.0F, 0.0F, 8.0F, 5.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      // jaw_up and jaw_down share one pivot at the front of the head, so rotating either one about
      // x swings it around the same hinge point.
      PartDefinition jawUp = headR.addOrReplaceChild(
         "jaw_up", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 1.5F, -9.0F, radians(0.0F), radians(0.0F), radians(0.0F))
      );
      // The -90 degree pitch here and the +90 degree pitch on jaw_down_2 turn their boxes a
      // quarter turn in opposite directions.
      PartDefinition jawUp2 = jawUp.addOrReplaceChild(
         "jaw_up_2", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.75F, -1.5F, -0.5F, radians(-90.0F), radians(0.0F), radians(0.0F))
      );
      jawUp2.addOrReplaceChild(
         "jaw_up_2_box",
         CubeListBuilder.create().texOffs(45, 9).addBox(-1.5F, -4.5F, -1.5F, 5.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      jawUp.addOrReplaceChild(
         "jaw_up_3",
         CubeListBuilder.create().texOffs(58, 26).addBox(0.0F, -6.0F, -5.0F, 0.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      PartDefinition jawDown = headR.addOrReplaceChild(
         "jaw_down", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 1.5F, -9.0F, radians(0.0F), radians(0.0F), radians(0.0F))
      );
      PartDefinition jawDown2 = jawDown.addOrReplaceChild(
         "jaw_down_2", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.75F, 1.6F, -1.0F, radians(90.0F), radians(0.0F), radians(0.0F))
      );
      jawDown2.addOrReplaceChild(
         "jaw_down_2_box",
         CubeListBuilder.create().texOffs(46, 20).addBox(-1.5F, -2.0F, -1.59F, 5.0F, 6.0F, 2.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      PartDefinition jawDown3 = jawDown.addOrReplaceChild(
         "jaw_down_3", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 1.0F, radians(-90.0F), radians(0.0F), radians(0.0F))
      );
      // The -0.01 deformation shrinks this 5 by 6 by 2 box by 0.01 on every side, so it draws
      // slightly smaller than jaw_down_2_box, which has the same size.
      jawDown3.addOrReplaceChild(
         "jaw_down_3_box",
         CubeListBuilder.create().texOffs(45, 0).addBox(-2.245F, -6.005F, 0.005F, 5.0F, 6.0F, 2.0F, new CubeDeformation(-0.01F)),
         PartPose.ZERO
      );
      // This is a second part named body. It is distinct from the root-level one because names
      // only need to be unique among siblings. Its zero-width box is a flat 15 by 11 panel.
      all.addOrReplaceChild(
         "body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -2.0F, 1.5F, radians(0.0F), radians(0.0F), radians(0.0F))
      )
         .addOrReplaceChild(
            "body_2",
            CubeListBuilder.create().texOffs(29, 38).addBox(0.0F, -13.0F, -3.0F, 0.0F, 15.0F, 11.0F, new CubeDeformation(0.0F)),
            PartPose.ZERO
         );
      PartDefinition lefts = body.addOrReplaceChild(
         "lefts", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.25F, radians(0.0F), radians(0.0F), radians(0.0F))
      );
      // Yawing 45 degrees turns the flat 14 by 14 square of lefts_2 diagonally over the 5 by 2 by
      // 5 lefts_3 block.
      PartDefinition lefts2 = lefts.addOrReplaceChild(
         "lefts_2", CubeListBuilder.create(), PartPose.offsetAndRotation(-0.25F, -0.15F, 0.5F, radians(0.0F), radians(-45.0F), radians(0.0F))
      );
      lefts2.addOrReplaceChild(
         "lefts_2_box",
         CubeListBuilder.create().texOffs(-14, 50).addBox(-6.75F, 0.0F, -6.75F, 14.0F, 0.0F, 14.0F, new CubeDeformation(0.0F)),
         PartPose.ZERO
      );
      lefts.addOrReplaceChild(
         "lefts_3", CubeListBuilder.create().texOffs(40, 41).addBox(-2.25F, -2.0F, -2.0F, 5.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.ZERO
      );
      // UV offsets are measured against this 64 by 64 texture size.
      return LayerDefinition.create(mesh, 64, 64);
   }

   @Override
   public void setupAnim(BeeShooterRenderState state) {
      super.setupAnim(state);
      // resetPose restores each part to its defined pose. The animations and the head turn below
      // add to the current pose, so without this step the offsets would pile up from frame to
      // frame.
      this.resetPose();
      // Each animation changes the pose only while its AnimationState is started. When several are
      // running at once, their offsets add together in this order.
      this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
      this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
      this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
      this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
      // Turn the head toward the look direction (degrees to radians)
      this.head.yRot += state.yRot * (float) (Math.PI / 180.0);
      // This comes after the animations, so the look turn stacks on top of the animated head pose.
      // For example, a pitch of 30 degrees adds about 0.524 radians.
      this.head.xRot += state.xRot * (float) (Math.PI / 180.0);
   }

   /**
    * Converts in double precision and then narrows to float. For example, radians(-22.5F) gives
    * about -0.3927.
    */
   private static float radians(float degrees) {
      return (float)Math.toRadians(degrees);
   }
}
