/*
 * Holds the Torchwood's four animation definitions. Each is one second long, built with no
 * keyframes added. Idle and sleep are marked looping, while init and action play once. The private
 * constructor blocks instantiation.
 */
package com.qualeto.client;

import net.minecraft.client.animation.AnimationDefinition;

public final class TorchwoodAnimation {
    public static final AnimationDefinition init = AnimationDefinition.Builder.withLength(1.0F).build();
    public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(1.0F).looping().build();
    public static final AnimationDefinition action = AnimationDefinition.Builder.withLength(1.0F).build();
    public static final AnimationDefinition sleep = AnimationDefinition.Builder.withLength(1.0F).looping().build();

    private TorchwoodAnimation() {
    }
}
