/*
 * Builds the magnet shroom geometry and poses it on each frame from four keyframe animations. The
 * constructor bakes MagnetShroomAnimation's init, idle, action and sleep definitions against the
 * baked root, and then looks up "body" and that part's "stem" and "head" children, so the layer
 * made by createBodyLayer has to contain those names. setupAnim resets the parts to their default
 * pose and then applies the four animations in a fixed order. Each animation is driven by the
 * matching AnimationState in the render state that MagnetShroomRenderer fills.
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

public final class MagnetShroomModel extends EntityModel<BeeShooterRenderState> {
    /**
     * MagnetShroomRenderer bakes this key, so createBodyLayer must be registered under it.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("qualeto", "magnet_shroom"), "main");

    private final ModelPart body;
    private final ModelPart stem;
    private final ModelPart head;
    private final KeyframeAnimation initAnimation;
    private final KeyframeAnimation idleAnimation;
    private final KeyframeAnimation actionAnimation;
    private final KeyframeAnimation sleepAnimation;

    public MagnetShroomModel(ModelPart root) {
        super(root);
        // Baking needs the root part, so it is done once per model instance here and not on every
        // frame.
        this.initAnimation = MagnetShroomAnimation.init.bake(root);
        this.idleAnimation = MagnetShroomAnimation.idle.bake(root);
        this.actionAnimation = MagnetShroomAnimation.action.bake(root);
        this.sleepAnimation = MagnetShroomAnimation.sleep.bake(root);
        this.body = root.getChild("body");
        // stem and head are children of body, not of the root, so they are fetched from body;
        // renaming any of them in createBodyLayer breaks this lookup.
        this.stem = body.getChild("stem");
        this.head = body.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partdefinition = meshDefinition.getRoot();

        PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // The 3x4x3 base spans Y -3.75..0.25, and with the -0.25 offset its bottom sits at 0; the
        // 2x4x2 neck, inflated by 0.2, runs up to -7.75, and the 6x2x6 plate caps it at -9.75 (-10
        // after the offset).
        body.addOrReplaceChild("stem", CubeListBuilder.create().texOffs(10, 31).addBox(-1.0F, -7.75F, -1.0F, 2.0F, 4.0F, 2.0F,
                new CubeDeformation(0.2F))
                .texOffs(24, 13).addBox(-1.5F, -3.75F, -1.5F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F))
                .texOffs(0, 13).addBox(-3.0F, -9.75F, -3.0F, 6.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -0.25F, 0.0F));

        // The -10.4 offset makes the head's lowest bar, at -0.6..0.4, end at -10, exactly on the
        // stem plate's top. The mirrored pairs reuse one texture region flipped for left-right
        // symmetry. The Z starts of -1.395 and -1.495 place the small boxes 0.025 and 0.125 beyond
        // the head box's -Z face at -1.37, so they do not share a plane with it.
        body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F, -4.6F, -1.37F, 12.0F, 4.0F, 4.0F,
                new CubeDeformation(0.0F))
                .texOffs(28, 8).addBox(-2.0F, -5.6F, -1.37F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(0, 31).addBox(1.0F, -5.6F, -1.37F, 1.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(0, 8).addBox(-5.0F, -0.6F, -1.37F, 10.0F, 1.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(0, 21).addBox(2.0F, -10.6F, -1.37F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(16, 21).addBox(-6.0F, -10.6F, -1.37F, 4.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
                .texOffs(12, 21).addBox(-3.5F, -4.1F, -1.395F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(28, 0).addBox(-2.75F, -3.85F, -1.495F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(12, 21).mirror().addBox(1.5F, -4.1F, -1.395F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false)
                .texOffs(28, 0).mirror().addBox(1.75F, -3.85F, -1.495F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).mirror(false), PartPose.offset(0.0F, -10.4F, -0.63F));

        // All texOffs above address a 64 by 64 sheet, so the texture has to match that layout.
        return LayerDefinition.create(meshDefinition, 64, 64);
    }

    @Override
    public void setupAnim(BeeShooterRenderState state) {
        super.setupAnim(state);
        // Animations are applied onto the current part poses, so without this reset the pose left
        // from the previous frame would carry over and build up.
        this.resetPose();
        // An animation whose state is not started leaves the pose unchanged; the four animations
        // that are started are layered on the same parts in this order.
        this.initAnimation.apply(state.getInitAnimationState(), state.ageInTicks);
        this.idleAnimation.apply(state.getIdleAnimationState(), state.ageInTicks);
        this.actionAnimation.apply(state.getActionAnimationState(), state.ageInTicks);
        this.sleepAnimation.apply(state.getSleepAnimationState(), state.ageInTicks);
    }
}
