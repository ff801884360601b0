/*
 * Defines the fixed cube geometry of the magic shroom entity and the layer key under which that
 * geometry is registered and baked. MagicShroomRenderer bakes the layer and passes the resulting
 * root part to the constructor. createBodyLayer builds an outer "body" part and a nested pivot
 * part, stacks three boxes on the pivot, and sets the texture sheet size. The class adds no
 * animation code of its own.
 */
package com.qualeto.client;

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

public final class MagicShroomModel extends EntityModel<BeeShooterRenderState> {
    /**
     * The key pairs the "qualeto:magic_shroom" id with the "main" layer, and the same key must be
     * used to register createBodyLayer and to bake it in MagicShroomRenderer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(Identifier.fromNamespaceAndPath("qualeto", "magic_shroom"), "main");

    public MagicShroomModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partdefinition = meshDefinition.getRoot();

        // A Y offset of 24 puts the body origin at the feet level used by entity models, so child
        // boxes with negative Y extend upward from the ground.
        PartDefinition body = partdefinition.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 0.0F));

        // This part is also named "body", but it is a child of the outer body and does not replace
        // it; with zero offset and rotation it only groups the three boxes.
        PartDefinition bone = body.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, radians(0), radians(0), radians(0)));

        // The base box spans Y -3..5, and the -5 offset moves that to -8..0, so its bottom rests
        // on the body origin; the -0.025 deformation shrinks it slightly on every side.
        bone.addOrReplaceChild("cube", CubeListBuilder.create().texOffs(0, 41).addBox(0.0F, -3.0F, -0.5F, 10.0F, 8.0F, 10.0F,
                new CubeDeformation(-0.025F)), PartPose.offsetAndRotation(-5.0F, -5.0F, -4.5F, radians(0), radians(0), radians(0)));

        // Y -2..5 plus the -13 offset gives -15..-8, so this box sits directly on top of the base
        // box.
        bone.addOrReplaceChild("cube_2", CubeListBuilder.create().texOffs(3, 23).addBox(0.0F, -2.0F, -0.5F, 9.0F, 7.0F, 9.0F,
                CubeDeformation.NONE), PartPose.offsetAndRotation(-4.5F, -13.0F, -3.9F, radians(0), radians(0), radians(0)));

        // Y 3..5 plus the -11 offset gives -8..-6, and X runs -8..8, so this 16-wide slab rings
        // the top of the base box like a brim.
        bone.addOrReplaceChild("cube_3", CubeListBuilder.create().texOffs(6, 3).addBox(0.0F, 3.0F, -0.5F, 16.0F, 2.0F, 16.0F,
                CubeDeformation.NONE), PartPose.offsetAndRotation(-8.0F, -11.0F, -7.4F, radians(0), radians(0), radians(0)));

        // texOffs values are pixel coordinates on a 128 by 128 sheet, so the bound texture has to
        // use that layout.
        return LayerDefinition.create(meshDefinition, 128, 128);
    }

    /**
     * Every call above passes 0, so no part is rotated; the helper only keeps the angles written
     * in degrees.
     */
    private static float radians(float degrees) {
        return (float) Math.toRadians(degrees);
    }
}
