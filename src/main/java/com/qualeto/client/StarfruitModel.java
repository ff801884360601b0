/*
 * Builds and animates a star-shaped plant model: a flat head slab with five identical arms fanned
 * around it, sitting on a ring of five flat leaves. StarfruitRenderer-style code bakes the mesh
 * from createBodyLayer under LAYER_LOCATION and passes the root part to the constructor, which
 * binds four keyframe animations and resolves the named parts. On each frame, setupAnim resets the
 * pose and then layers the four animations according to the render state.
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

public final class StarfruitModel extends EntityModel<BeeShooterRenderState> {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
      Identifier.fromNamespaceAndPath("qualeto", "starfruit"), "main"
   );
   /**
    * Resolving these fields in the constructor checks that createBodyLayer built Body, Head, the
    * five Point parts under Head, and leaves under Body. getChild fails on a name that is missing.
    */
   private final ModelPart Body;
   private final ModelPart Head;
   private final ModelPart Point1;
   private final ModelPart Point3;
   private final ModelPart Point4;
   private final ModelPart Point2;
   private final ModelPart Point5;
   private final ModelPart leaves;
   private final KeyframeAnimation initAnimation;
   private final KeyframeAnimation idleAnimation;
   private final KeyframeAnimation actionAnimation;
   private final KeyframeAnimation sleepAnimation;

   public StarfruitModel(ModelPart part) {
      super(part);
      // Baking needs only the root part, so these animations do not depend on the part fields
      // being resolved first.
      this.initAnimation = StarfruitAnimation.Init.bake(part);
      this.idleAnimation = StarfruitAnimation.Idle.bake(part);
      this.actionAnimation = StarfruitAnimation.action.bake(part);
      this.sleepAnimation = StarfruitAnimation.sleep.bake(part);
      this.Body = part.getChild("Body");
      this.Head = this.Body.getChild("Head");
      this.Point1 = this.Head.getChild("Point1");
      this.Point3 = this.Head.getChild("Point3");
      this.Point4 = this.Head.getChild("Point4");
      this.Point2 = this.Head.getChild("Point2");
      this.Point5 = this.Head.getChild("Point5");
      this.leaves = this.Body.getChild("leaves");
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition mesh = new MeshDefinition();
      PartDefinition root = mesh.getRoot();
      // Model y points down, so the 24-unit offset puts Body's pivot at the entity's feet.
      PartDefinition body = root.addOrReplaceChild("Body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));
      // The 7 by 2 by 7 slab is the base. The smaller boxes share its top face at y -2 and are
      // inflated by 0.001 so they draw just over it, while the two 1-unit boxes start at -2.05 so
      // they sit 0.05 higher. mirror() flips the texture of the boxes that follow, and
      // mirror(false) turns it off again so later boxes are not affected.
      PartDefinition head = body.addOrReplaceChild(
         "Head",
         CubeListBuilder.create()
            .texOffs(0, 0)
            .addBox(-3.0F, -2.0F, -4.0F, 7.0F, 2.0F, 7.0F, new CubeDeformation(0.0F))
            .texOffs(21, 0)
            .mirror()
            .addBox(1.25F, -2.0F, -1.75F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.001F))
            .mirror(false)
            .texOffs(15, 20)
            .mirror()
            .addBox(-1.5F, -2.0F, -3.5F, 4.0F, 1.0F, 1.0F, new CubeDeformation(0.001F))
            .mirror(false)
            .texOffs(15, 5)
            .mirror()
            .addBox(0.0F, -2.05F, -4.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.001F))
            .mirror(false)
            .texOffs(21, 0)
            .addBox(-2.25F, -2.0F, -1.75F, 2.0F, 1.0F, 3.0F, new CubeDeformation(0.001F))
            .texOffs(0, 0)
            .addBox(-2.15F, -2.05F, -0.05F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
            .texOffs(0, 0)
            .addBox(1.45F, -2.05F, -0.05F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
         PartPose.offset(-0.5F, 0.0F, 0.5F)
      );
      // Each Point is the same two-box arm reaching along negative x from a shared pivot. It has a
      // 5 by 5 arm shrunk by 0.1 and a 3 by 4 tip shrunk by 0.25 that overlaps the arm by 0.75
      // units. Only the yaw differs between arms.
      head.addOrReplaceChild(
         "Point1",
         CubeListBuilder.create()
            .texOffs(0, 17)
            .addBox(-7.125F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(-0.1F))
            .texOffs(0, 24)
            .addBox(-9.375F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.25F)),
         PartPose.offsetAndRotation(0.375F, -0.75F, -0.65F, 0.0F, 1.5708F, 0.0F)
      );
      head.addOrReplaceChild(
         "Point3",
         CubeListBuilder.create()
            .texOffs(0, 17)
            .addBox(-7.125F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(-0.1F))
            .texOffs(0, 24)
            .addBox(-9.375F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.25F)),
         PartPose.offsetAndRotation(0.375F, -0.75F, -0.65F, 0.0F, 0.2618F, 0.0F)
      );
      head.addOrReplaceChild(
         "Point4",
         CubeListBuilder.create()
            .texOffs(0, 17)
            .addBox(-7.125F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(-0.1F))
            .texOffs(0, 24)
            .addBox(-9.375F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.25F)),
         PartPose.offsetAndRotation(0.375F, -0.75F, -0.65F, 0.0F, -1.0036F, 0.0F)
      );
      head.addOrReplaceChild(
         "Point2",
         CubeListBuilder.create()
            .texOffs(0, 17)
            .addBox(-7.125F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(-0.1F))
            .texOffs(0, 24)
            .addBox(-9.375F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.25F)),
         PartPose.offsetAndRotation(0.375F, -0.75F, -0.65F, 0.0F, 2.9234F, 0.0F)
      );
      // Sorted, the five yaws of -2.2253, -1.0036, 0.2618, 1.5708 and 2.9234 radians leave gaps of
      // 1.2217, 1.2654, 1.3090, 1.3526 and, wrapping round, 1.1345. These add up to about 6.2832,
      // a full turn, so the arms ring the head at roughly a fifth of a turn each.
      head.addOrReplaceChild(
         "Point5",
         CubeListBuilder.create()
            .texOffs(0, 17)
            .addBox(-7.125F, -1.0F, -2.5F, 5.0F, 2.0F, 5.0F, new CubeDeformation(-0.1F))
            .texOffs(0, 24)
            .addBox(-9.375F, -1.0F, -2.0F, 3.0F, 2.0F, 4.0F, new CubeDeformation(-0.25F)),
         PartPose.offsetAndRotation(0.375F, -0.75F, -0.65F, 0.0F, -2.2253F, 0.0F)
      );
      // leaves carries its own flat 5 by 9 plane pointing along negative z. The four cube_r
      // children copy that plane at yaws of plus and minus 1.1345 and 2.4435 radians, which gives
      // five leaves around the centre.
      PartDefinition leaves = body.addOrReplaceChild(
         "leaves", CubeListBuilder.create().texOffs(19, 0).addBox(-2.5F, 0.0F, -11.0F, 5.0F, 0.0F, 9.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F)
      );
      leaves.addOrReplaceChild(
         "cube_r1",
         CubeListBuilder.create().texOffs(19, 0).addBox(-2.5F, 0.0F, -11.0F, 5.0F, 0.0F, 9.0F, new CubeDeformation(0.0F)),
         PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 1.1345F, 0.0F)
      );
      leaves.addOrReplaceChild(
         "cube_r2",
         CubeListBuilder.create().texOffs(19, 0).addBox(-2.5F, 0.0F, -11.0F, 5.0F, 0.0F, 9.0F, new CubeDeformation(0.0F)),
         PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, -1.1345F, 0.0F)
      );
      leaves.addOrReplaceChild(
         "cube_r3",
         CubeListBuilder.create().texOffs(19, 0).addBox(-2.5F, 0.0F, -11.0F, 5.0F, 0.0F, 9.0F, new CubeDeformation(0.0F)),
         PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, 2.4435F, 0.0F)
      );
      leaves.addOrReplaceChild(
         "cube_r4",
         CubeListBuilder.create().texOffs(19, 0).addBox(-2.5F, 0.0F, -11.0F, 5.0F, 0.0F, 9.0F, new CubeDeformation(0.0F)),
         PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, 0.0F, -2.4435F, 0.0F)
      );
      // UV offsets are measured against this 64 by 64 texture size.
      return LayerDefinition.create(mesh, 64, 64);
   }

   @Override
   public void setupAnim(BeeShooterRenderState state) {
      super.setupAnim(state);
      // resetPose restores each part to its defined pose. The animations below add to the current
      // pose, so without this step their offsets would build up from frame to frame.
      this.resetPose();
      // Each animation affects the pose only while its AnimationState is started. When several run
      // at once, their offsets add together in this order.
      this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
      this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
      this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
      this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
   }
}
