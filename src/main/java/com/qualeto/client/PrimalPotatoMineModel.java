/*
 * Defines the primal potato mine's mesh and drives it from four animation states. createBodyLayer
 * builds a part tree on a 64 by 64 texture: a root "body" holding a second "body", which carries a
 * dirt slab and a "head" with the potato box and three spikes. The constructor follows that same
 * path to fetch the head and bakes four keyframe animations against the root. setupAnim resets the
 * pose, applies the animations in a fixed order, then adds the look angles to the head.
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

public final class PrimalPotatoMineModel extends EntityModel<BeeShooterRenderState> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            Identifier.fromNamespaceAndPath("qualeto", "primal_potatomine"),
            "main"
    );

    private final KeyframeAnimation initAnimation;
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation actionAnimation;
    private final KeyframeAnimation sleepAnimation;
    private final ModelPart head;

    public PrimalPotatoMineModel(ModelPart root) {
        super(root);
        // The chain body, body, head has to match the names used in createBodyLayer; if a part is
        // renamed there but not here, getChild fails when the model is built.
        this.head = root.getChild("body").getChild("body").getChild("head");
        // Baking binds each animation's channels to parts under this root, so the animation
        // definitions may only target part names that exist in the mesh below.
        this.initAnimation = PrimalPotatoMineAnimation.init.bake(root);
        this.idleAnimation = PrimalPotatoMineAnimation.idle.bake(root);
        this.actionAnimation = PrimalPotatoMineAnimation.action.bake(root);
        this.sleepAnimation = PrimalPotatoMineAnimation.sleep.bake(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();
        // The 24-pixel Y offset is the usual ground line for entity models. With the dirt pivot's
        // 0.5 and the slab's box ending at Y 0, the slab bottom lands at 24.5.
        PartDefinition bvh_root = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // All three angles are zero, so this is a neutral pivot that exists as a named joint for
        // the animations to move.
        PartDefinition armature = bvh_root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F)));

        PartDefinition dirt_r1 = armature.addOrReplaceChild("dirt", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.5F, 0.0F, (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F)));

        // The slab spans -6 to 6 on X and Z and is 2 pixels tall; its UVs start at texture corner
        // 0,0.
        dirt_r1.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F, -2.0F, -6.0F, 12.0F, 2.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // Putting the potato and the spikes under head means the look rotation added in setupAnim
        // turns both together.
        PartDefinition head = armature.addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F)));

        PartDefinition potato = head.addOrReplaceChild("potato", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F)));

        // The potato box spans Y -7 to -1, so its top sits at -7, which is where the spikes pivot
        // below is placed.
        potato.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(0, 14).addBox(-5.0F, -7.0F, -5.0F, 10.0F, 6.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        PartDefinition spikes = head.addOrReplaceChild("spikes", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, -7.0F, 0.0F, (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F)));

        // This spike is tilted -12.5 degrees about X at Z -3; cube_4 uses +12.5 degrees at Z 4, so
        // the two lean in opposite directions.
        PartDefinition cube_3 = spikes.addOrReplaceChild("cube_3", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.0F, 1.0F, -3.0F, (float)Math.toRadians(-12.5F), (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F)));

        // The box has zero width on X, so it is a flat plane 4 tall and 3 deep.
        cube_3.addOrReplaceChild("cube_3_box", CubeListBuilder.create().texOffs(32, 30).addBox(1.0F, -4.0F, -2.0F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        PartDefinition cube_4 = spikes.addOrReplaceChild("cube_4", CubeListBuilder.create(), PartPose.offsetAndRotation(-1.0F, 1.0F, 4.0F, (float)Math.toRadians(12.5F), (float)Math.toRadians(0.0F), (float)Math.toRadians(0.0F)));

        cube_4.addOrReplaceChild("cube_4_box", CubeListBuilder.create().texOffs(0, 36).addBox(1.0F, -4.0F, -2.0F, 0.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The middle spike has no pivot of its own, so it stands upright on the spikes origin: a
        // flat plane 5 tall and 4 deep.
        spikes.addOrReplaceChild("cube_5", CubeListBuilder.create().texOffs(24, 30).addBox(0.0F, -5.0F, -2.0F, 0.0F, 5.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The 64 by 64 size must match the texture file, and every texOffs above must fall inside
        // it.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(BeeShooterRenderState state) {
        super.setupAnim(state);
        // resetPose clears the previous frame's changes; without it, the += on the head below
        // would pile up from frame to frame.
        this.resetPose();
        // Each apply uses ageInTicks as its clock and only moves parts while its state is started,
        // so stopped animations leave the reset pose alone.
        this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
        this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
        this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
        this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
        // 0.017453292 is pi/180, which converts degrees to radians; a yRot of 90 adds about 1.571
        // rad on top of whatever the animations set.
        this.head.yRot += state.yRot * 0.017453292F;
        this.head.xRot += state.xRot * 0.017453292F;
    }
}
