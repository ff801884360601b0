/*
 * Draws the snapdragon mob using SnapdragonModel, baked from its layer, and gives each entity a
 * fresh BeeShooterRenderState. Before each draw, the superclass fills the shared fields such as
 * age and look angles, and then the four animation states are copied from the entity so
 * SnapdragonModel.setupAnim can play them. Every state gets the same texture.
 */
package com.qualeto.client;

import com.qualeto.SnapdragonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class SnapdragonRenderer extends MobRenderer<SnapdragonEntity, BeeShooterRenderState, SnapdragonModel> {
   private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
      "qualeto", "textures/entity/plant/snapdragon/snapdragon.png"
   );

   public SnapdragonRenderer(EntityRendererProvider.Context context) {
      // The 0.25F is the shadow radius.
      super(context, new SnapdragonModel(context.bakeLayer(SnapdragonModel.LAYER_LOCATION)), 0.25F);
   }

   public BeeShooterRenderState createRenderState() {
      return new BeeShooterRenderState();
   }

   public void extractRenderState(SnapdragonEntity entity, BeeShooterRenderState state, float partialTick) {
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
