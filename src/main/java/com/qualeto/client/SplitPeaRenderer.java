/*
 * Draws the split pea mob with SplitPeaModel, baked from its layer, and casts a shadow of radius
 * 0.25. After the superclass fills the shared fields of the BeeShooterRenderState, the entity's
 * init, idle, action and sleep animation states are copied in for the model to play. The texture
 * does not depend on the state.
 */
package com.qualeto.client;

import com.qualeto.SplitPeaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class SplitPeaRenderer extends MobRenderer<SplitPeaEntity, BeeShooterRenderState, SplitPeaModel> {
   private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
      "qualeto", "textures/entity/plant/splitpea/splitpea.png"
   );

   public SplitPeaRenderer(EntityRendererProvider.Context context) {
      super(context, new SplitPeaModel(context.bakeLayer(SplitPeaModel.LAYER_LOCATION)), 0.25F);
   }

   public BeeShooterRenderState createRenderState() {
      return new BeeShooterRenderState();
   }

   public void extractRenderState(SplitPeaEntity entity, BeeShooterRenderState state, float partialTick) {
      super.extractRenderState(entity, state, partialTick);
      state.getInitAnimationState().copyFrom(entity.initAnimationState);
      state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
      state.getActionAnimationState().copyFrom(entity.actionAnimationState);
      state.getSleepAnimationState().copyFrom(entity.sleepAnimationState);
   }

   public Identifier getTextureLocation(BeeShooterRenderState state) {
      return TEXTURE;
   }
}
