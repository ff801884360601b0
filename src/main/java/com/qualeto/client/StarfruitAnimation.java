package com.qualeto.client;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * All four last one second with no keyframes, so applying them moves no part. Only idle and sleep
 * loop; init and action stop after one pass. Init and Idle are capitalised because StarfruitModel
 * reads them under those names.
 */
public final class StarfruitAnimation {
    public static final AnimationDefinition Init = AnimationDefinition.Builder.withLength(1.0F).build();

    public static final AnimationDefinition Idle = AnimationDefinition.Builder.withLength(1.0F).looping().build();

    public static final AnimationDefinition action = AnimationDefinition.Builder.withLength(1.0F).build();

    public static final AnimationDefinition sleep = AnimationDefinition.Builder.withLength(1.0F).looping().build();

    private StarfruitAnimation() {
    }
}
