// Stand-in for Plantz's PlantRenderer: draws a Plantz plant with the model it is given and its type's texture.
package joshxviii.plantz;

import joshxviii.plantz.entity.plant.Plant;
import joshxviii.plantz.entity.plant.WallNut;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.AnimationState;

@SuppressWarnings({"rawtypes", "unchecked"})
public class PlantRenderer extends MobRenderer<Plant, PlantRenderer.PlantRenderState, EntityModel<? super PlantRenderer.PlantRenderState>> {
    // The third argument is a second model Plantz can take; Qualeto passes null and nothing here uses it.
    public PlantRenderer(EntityModel model, EntityRendererProvider.Context context, EntityModel otherModel) {
        super(context, model, 0.5F);
    }

    @Override
    public PlantRenderState createRenderState() {
        return new PlantRenderState();
    }

    @Override
    public void extractRenderState(Plant plant, PlantRenderState state, float partialTick) {
        super.extractRenderState(plant, state, partialTick);
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(plant.getType());
        state.texture = Identifier.fromNamespaceAndPath(id.getNamespace(),
                "textures/entity/plant/" + id.getPath() + "/" + id.getPath() + ".png");
        if (plant instanceof WallNut wallNut) {
            state.initAnimationState.copyFrom(wallNut.initAnimationState);
            state.idleAnimationState.copyFrom(wallNut.idleAnimationState);
            state.actionAnimationState.copyFrom(wallNut.actionAnimationState);
            state.sleepAnimationState.copyFrom(wallNut.sleepAnimationState);
        }
    }

    @Override
    public Identifier getTextureLocation(PlantRenderState state) {
        return state.texture;
    }

    // Public with public getters: models read the animation states by reflection.
    public static class PlantRenderState extends LivingEntityRenderState {
        public Identifier texture;
        private final AnimationState initAnimationState = new AnimationState();
        private final AnimationState idleAnimationState = new AnimationState();
        private final AnimationState actionAnimationState = new AnimationState();
        private final AnimationState sleepAnimationState = new AnimationState();

        public AnimationState getInitAnimationState() {
            return this.initAnimationState;
        }

        public AnimationState getIdleAnimationState() {
            return this.idleAnimationState;
        }

        public AnimationState getActionAnimationState() {
            return this.actionAnimationState;
        }

        public AnimationState getSleepAnimationState() {
            return this.sleepAnimationState;
        }
    }
}
