/*
 * Holds four one-second animation definitions with no channels, so applying them moves no part;
 * idle and sleep loop, while init and action play once.
 */
package com.qualeto.client;

import net.minecraft.client.animation.AnimationDefinition;

public final class GhostPepperAnimation {
	public static final AnimationDefinition init = AnimationDefinition.Builder.withLength(1.0F)
			.build();

	public static final AnimationDefinition idle = AnimationDefinition.Builder.withLength(1.0F)
			.looping()
			.build();

	public static final AnimationDefinition action = AnimationDefinition.Builder.withLength(1.0F)
			.build();

	public static final AnimationDefinition sleep = AnimationDefinition.Builder.withLength(1.0F)
			.looping()
			.build();

	private GhostPepperAnimation() {
	}
}
