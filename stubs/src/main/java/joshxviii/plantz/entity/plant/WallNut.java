// Stand-in for Plantz's WallNut: a plant that only stands in the way, with its four animation states.
package joshxviii.plantz.entity.plant;

import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WallNut extends Plant {
    private static final int STARTUP_TICKS = 20;

    public final AnimationState initAnimationState = new AnimationState();
    public final AnimationState idleAnimationState = new AnimationState();
    public final AnimationState actionAnimationState = new AnimationState();
    public final AnimationState sleepAnimationState = new AnimationState();

    public WallNut(EntityType<? extends WallNut> type, Level level) {
        super(type, level);
    }

    /** The init animation plays for the first 20 ticks, then the idle one. */
    @Override
    public void tick() {
        super.tick();
        if (tickCount <= STARTUP_TICKS) {
            initAnimationState.startIfStopped(tickCount);
        } else {
            initAnimationState.stop();
            idleAnimationState.startIfStopped(tickCount);
        }
    }
}
