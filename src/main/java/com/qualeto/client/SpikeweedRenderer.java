/*
 * Draws the spikeweed mob with SpikeweedModel, using a BeeShooterRenderState for each entity.
 * After the superclass fills the common fields, only the idle and action animation states are
 * copied from the entity. Every state gets one fixed texture.
 */
package com.qualeto.client;

import com.qualeto.SpikeweedEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class SpikeweedRenderer extends MobRenderer<SpikeweedEntity, BeeShooterRenderState, SpikeweedModel> {
   private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath(
      "qualeto", "textures/entity/plant/spikeweed/spikeweed.png"
   );

   public SpikeweedRenderer(EntityRendererProvider.Context context) {
      super(context, new SpikeweedModel(context.bakeLayer(SpikeweedModel.LAYER_LOCATION)), 0.25F);
   }

   public BeeShooterRenderState createRenderState() {
      return new BeeShooterRenderState();
   }

   public void extractRenderState(SpikeweedEntity entity, BeeShooterRenderState state, float partialTick) {
      super.extractRenderState(entity, state, partialTick);
      // The init and sleep states in the render state are never copied from the entity, so they
      // keep whatever the new BeeShooterRenderState holds.
      state.getIdleAnimationState().copyFrom(entity.idleAnimationState);
      state.getActionAnimationState().copyFrom(entity.actionAnimationState);
   }

   public Identifier getTextureLocation(BeeShooterRenderState state) {
      return TEXTURE;
   }
}
