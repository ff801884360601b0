// Stand-in for Minecraft's ItemEntityRenderer: only its helper that submits an item cluster.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.RandomSource;

public final class ItemEntityRenderer {
    private ItemEntityRenderer() {
    }

    // Submits state.count copies of the item at the given light, every copy after the first
    // nudged by the random (seeded by the caller, so the cluster keeps its shape).
    public static void submitMultipleFromCount(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords,
            ItemEntityRenderState state, RandomSource random) {
        for (int i = 0; i < state.count; i++) {
            poseStack.pushPose();
            if (i > 0) {
                poseStack.translate((random.nextFloat() * 2.0F - 1.0F) * 0.15F, (random.nextFloat() * 2.0F - 1.0F) * 0.15F,
                        (random.nextFloat() * 2.0F - 1.0F) * 0.15F);
            }
            collector.submitItem(poseStack, state.item, lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
            poseStack.popPose();
        }
    }
}
