// Stand-in for Minecraft's AnimationState: when an entity animation started, if it runs.
package net.minecraft.world.entity;

/**
 * Only the start tick is kept; Minecraft's class also reports elapsed animation time.
 */
public class AnimationState {
    private static final int STOPPED = Integer.MIN_VALUE;

    private int startTick = STOPPED;

    public void start(int tickCount) {
        startTick = tickCount;
    }

    public void startIfStopped(int tickCount) {
        if (!isStarted()) {
            start(tickCount);
        }
    }

    public void stop() {
        startTick = STOPPED;
    }

    public boolean isStarted() {
        return startTick != STOPPED;
    }

    public void copyFrom(AnimationState other) {
        startTick = other.startTick;
    }
}
