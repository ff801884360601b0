package com.qualeto.client;

import net.minecraft.client.animation.AnimationDefinition;

/**
 * All four last one second with no keyframes, so applying them moves no part. Only idle and sleep
 * loop; init and action stop after one pass.
 */
public final class PrimalPotatoMineAnimation {
    public static final AnimationDefinition init = AnimationDefinition.Builder.withLength(1.0F).build();

    public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(1.0F).looping().build();

    public static final AnimationDefinition action = AnimationDefinition.Builder.withLength(1.0F).build();

    public static final AnimationDefinition sleep = AnimationDefinition.Builder.withLength(1.0F).looping().build();

    private PrimalPotatoMineAnimation() {
    }
}
