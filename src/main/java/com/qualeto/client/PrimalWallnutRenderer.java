/*
 * Renders any Mob with the primal wall-nut model, choosing one of eight textures from health and
 * sleep. extractRenderState sorts the health ratio into four damage stages and asks
 * QualeToPlantCompat whether a Plant is asleep. It then copies three animation states found on the
 * mob by reflection: first a declared field of the given name, searched up the class chain, then a
 * public getter. When neither gives an AnimationState, the target state is started at the mob's
 * tick count, so the animation still plays.
 */
package com.qualeto.client;

import com.qualeto.QualeToPlantCompat;

import java.lang.reflect.Field;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Mob;

public final class PrimalWallnutRenderer extends MobRenderer<Mob, PrimalWallnutRenderState, PrimalWallnutModel> {
    private static final Identifier FULL_TEXTURE = texture("primalwallnut");
    private static final Identifier LOW_TEXTURE = texture("primalwallnut_damage_low");
    private static final Identifier MEDIUM_TEXTURE = texture("primalwallnut_damage_medium");
    private static final Identifier HIGH_TEXTURE = texture("primalwallnut_damage_high");
    private static final Identifier FULL_SLEEP_TEXTURE = texture("primalwallnut_sleep");
    private static final Identifier LOW_SLEEP_TEXTURE = texture("primalwallnut_damage_low_sleep");
    private static final Identifier MEDIUM_SLEEP_TEXTURE = texture("primalwallnut_damage_medium_sleep");
    private static final Identifier HIGH_SLEEP_TEXTURE = texture("primalwallnut_damage_high_sleep");

    public PrimalWallnutRenderer(EntityRendererProvider.Context context) {
        super(context, new PrimalWallnutModel(context.bakeLayer(PrimalWallnutModel.LAYER_LOCATION)), 0.35f);
    }

    @Override
    public PrimalWallnutRenderState createRenderState() {
        return new PrimalWallnutRenderState();
    }

    @Override
    public void extractRenderState(Mob mob, PrimalWallnutRenderState state, float partialTickTime) {
        super.extractRenderState(mob, state, partialTickTime);
        // Max health is floored at 1 so the division never uses zero. Example with 40 max: 10
        // health gives 0.25, stage 3; 30 gives 0.75, stage 1; 31 gives 0.775, stage 0.
        float healthRatio = mob.getHealth() / Math.max(1f, mob.getMaxHealth());
        state.damageStage = healthRatio <= 0.25f ? 3 : healthRatio <= 0.5f ? 2 : healthRatio <= 0.75f ? 1 : 0;
        // A mob that is not a Plant always counts as awake.
        state.sleeping = mob instanceof Plant plant && QualeToPlantCompat.isAsleep(plant);
        copyAnimation(mob, state.getIdleAnimationState(), "idleAnimationState", "getIdleAnimationState");
        copyAnimation(mob, state.getActionAnimationState(), "actionAnimationState", "getActionAnimationState");
        copyAnimation(mob, state.getSleepAnimationState(), "sleepAnimationState", "getSleepAnimationState");
    }

    @Override
    public Identifier getTextureLocation(PrimalWallnutRenderState state) {
        // Any stage other than 1 to 3 falls to the full-health textures.
        return switch (state.damageStage) {
            case 1 -> state.sleeping ? LOW_SLEEP_TEXTURE : LOW_TEXTURE;
            case 2 -> state.sleeping ? MEDIUM_SLEEP_TEXTURE : MEDIUM_TEXTURE;
            case 3 -> state.sleeping ? HIGH_SLEEP_TEXTURE : HIGH_TEXTURE;
            default -> state.sleeping ? FULL_SLEEP_TEXTURE : FULL_TEXTURE;
        };
    }

    private static Identifier texture(String name) {
        return Identifier.fromNamespaceAndPath("qualeto", "textures/entity/plant/primal_wallnut/" + name + ".png");
    }

    private static void copyAnimation(Mob mob, AnimationState state, String fieldName, String methodName) {
        AnimationState source = animationState(mob, fieldName, methodName);
        if (source != null) {
            state.copyFrom(source);
        } else {
            // startIfStopped leaves a running state alone, so later frames keep the first start
            // tick and do not restart the animation each frame.
            state.startIfStopped(mob.tickCount);
        }
    }

    private static AnimationState animationState(Mob mob, String fieldName, String methodName) {
        // The loop climbs from the concrete class up to Object, because getDeclaredField sees only
        // fields declared on that exact class, not inherited ones.
        for (Class<?> type = mob.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                // A field with this name that holds null or a non-AnimationState value is skipped,
                // and the search goes on to the superclass.
                if (field.get(mob) instanceof AnimationState state) {
                    return state;
                }
            } catch (ReflectiveOperationException ignored) {
                // Try parent classes and method access below.
            }
        }
        try {
            // This runs only after the field search finds nothing. getMethod returns public
            // methods only, including inherited ones; any other result type gives null.
            Object value = mob.getClass().getMethod(methodName).invoke(mob);
            return value instanceof AnimationState state ? state : null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }
}
