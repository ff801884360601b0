/*
 * Draws the murkadamia nut on top of the generic Mob type, so it cannot read the animation states
 * directly. For each of the four states it looks up a field by name through the class chain and
 * falls back to a public getter. A state that cannot be found leaves the matching render-state
 * timer as it was. Health decides whether the damaged texture is used.
 */
package com.qualeto.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Mob;

public final class MurkadamiaNutRenderer extends MobRenderer<Mob, MurkadamiaNutRenderState, MurkadamiaNutModel> {
    private static final Identifier FULL_TEXTURE =
            Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/murkadamia_nut/murkadamia_nut.png");
    private static final Identifier DAMAGED_TEXTURE =
            Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/murkadamia_nut/murkadamia_nut_damaged.png");

    public MurkadamiaNutRenderer(EntityRendererProvider.Context context) {
        // The 0.35 passed here is a larger shadow radius than the other plant renderers use.
        super(context, new MurkadamiaNutModel(context.bakeLayer(MurkadamiaNutModel.LAYER_LOCATION)), 0.35F);
    }

    @Override
    public MurkadamiaNutRenderState createRenderState() {
        return new MurkadamiaNutRenderState();
    }

    @Override
    public void extractRenderState(Mob mob, MurkadamiaNutRenderState state, float partialTick) {
        super.extractRenderState(mob, state, partialTick);
        // A health of exactly 12.0 counts as damaged, while 12.5 still shows the full texture.
        state.damaged = mob.getHealth() <= 12.0F;
        copyAnimation(mob, state.getInitAnimationState(), "initAnimationState", "getInitAnimationState");
        copyAnimation(mob, state.getIdleAnimationState(), "idleAnimationState", "getIdleAnimationState");
        copyAnimation(mob, state.getActionAnimationState(), "actionAnimationState", "getActionAnimationState");
        copyAnimation(mob, state.getSleepAnimationState(), "sleepAnimationState", "getSleepAnimationState");
    }

    @Override
    public Identifier getTextureLocation(MurkadamiaNutRenderState state) {
        return state.damaged ? DAMAGED_TEXTURE : FULL_TEXTURE;
    }

    private static void copyAnimation(Mob mob, AnimationState state, String fieldName, String methodName) {
        // A null result means neither the field nor the getter produced an AnimationState, and the
        // render state then keeps its previous value.
        AnimationState animationState = animationState(mob, fieldName, methodName);
        if (animationState != null) {
            state.copyFrom(animationState);
        }
    }

    // Looks for the named field up the class hierarchy, then falls back to the public getter.
    private static AnimationState animationState(Mob mob, String fieldName, String methodName) {
        // getDeclaredField only sees fields declared in that exact class, so the loop climbs from
        // the runtime class up to Object. setAccessible lets private fields be read. A missing
        // field, or one that is null or holds another type, moves the search to the superclass.
        for (Class<?> current = mob.getClass(); current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(fieldName);
                field.setAccessible(true);
                if (field.get(mob) instanceof AnimationState animationState) {
                    return animationState;
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }

        try {
            // getMethod only finds public methods, inherited ones included; a missing getter, a
            // failed invoke or a non-AnimationState result all end in null.
            Method method = mob.getClass().getMethod(methodName);
            return method.invoke(mob) instanceof AnimationState animationState ? animationState : null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
