/*
 * Draws the marigold nugget entity as one floating item. extractRenderState resolves the entity's
 * item stack into a ground-context item model and fixes the draw count, seed and bob phase. submit
 * raises and bobs the pose, draws through the vanilla item-entity routine, pops the pose, and then
 * lets the base renderer submit its own parts. Unlike the magnet metal bob, this bob never dips
 * below the entity's position.
 */
package com.qualeto.client;

import com.qualeto.MarigoldNuggetEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.state.ItemEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;

public final class MarigoldNuggetRenderer extends EntityRenderer<MarigoldNuggetEntity, ItemEntityRenderState> {
    private final ItemModelResolver itemModelResolver;
    /**
     * The random source is reseeded from the stack seed before each draw, so the item's placement
     * stays the same across frames.
     */
    private final RandomSource random = RandomSource.create();

    public MarigoldNuggetRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemModelResolver = context.getItemModelResolver();
    }

    @Override
    public ItemEntityRenderState createRenderState() {
        return new ItemEntityRenderState();
    }

    @Override
    public void extractRenderState(MarigoldNuggetEntity entity, ItemEntityRenderState state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        // The item model, count and seed set by this call are overwritten on the next lines; only
        // its other fields remain.
        state.extractItemGroupRenderState(entity, entity.itemStack(), this.itemModelResolver);
        state.item.clear();
        this.itemModelResolver.updateForNonLiving(state.item, entity.itemStack(), ItemDisplayContext.GROUND, entity);
        // A count of 1 limits submitMultipleFromCount to a single copy whatever the stack size.
        state.count = 1;
        state.seed = ItemEntityRenderState.getSeedForItemStack(entity.itemStack());
        // Phase offset per entity: id 200 gives 2.6 ticks, so neighbouring nuggets are out of
        // step.
        state.bobOffset = entity.getId() * 0.013F;
    }

    @Override
    public void submit(ItemEntityRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState cameraRenderState) {
        poseStack.pushPose();
        // sin(...) * 0.1 + 0.1 ranges from 0 to 0.2 blocks, so the item floats above its position
        // and never sinks below it; the period is about 62.8 ticks.
        poseStack.translate(0.0,
                Mth.sin((state.ageInTicks + state.bobOffset)
                        / 10.0F) * 0.1F + 0.1F,
                0.0);
        this.random.setSeed(state.seed);
        ItemEntityRenderer.submitMultipleFromCount(poseStack, submitNodeCollector, state.count, state, this.random);
        // The pose is popped before super.submit, so whatever the base renderer adds is not lifted
        // by the bob.
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, cameraRenderState);
    }
}
