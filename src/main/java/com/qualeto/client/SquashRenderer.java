/*
 * Draws the squash mob with SquashModel and gives it a slightly larger shadow radius of 0.3. Each
 * frame, the superclass first fills the shared BeeShooterRenderState fields, and then the entity's
 * four animation states are copied in so the model can play them. The same texture is returned for
 * every state.
 */
package com.qualeto.client;

import com.qualeto.SquashEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class SquashRenderer extends MobRenderer<SquashEntity, BeeShooterRenderState, SquashModel> {
   private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
      "qualeto", "textures/entity/plant/squash/squash.png"
   );

   public SquashRenderer(EntityRendererProvider.Context context) {
      super(context, new SquashModel(context.bakeLayer(SquashModel.LAYER_LOCATION)), 0.3F);
   }

   public BeeShooterRenderState createRenderState() {
      return new BeeShooterRenderState();
   }

   public void extractRenderState(SquashEntity entity, BeeShooterRenderState state, float partialTick) {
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
