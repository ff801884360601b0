// Stand-in for Minecraft's MobEffectInstance: one effect on an entity, with duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = Math.max(0, Math.min(amplifier, 255));
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() {
        return effect;
    }

    /**
     * Merges a new instance of the same effect: a higher amplifier replaces this one, the same
     * amplifier keeps the longer duration. Returns whether anything changed.
     */
    public boolean update(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && other.duration > duration) {
            duration = other.duration;
            changed = true;
        }
        if (changed) {
            ambient = other.ambient;
            visible = other.visible;
            showIcon = other.showIcon;
        }
        return changed;
    }

    /** One tick of the effect; returns false once it has run out. */
    public boolean tick(ServerLevel level, LivingEntity entity) {
        if (duration <= 0) {
            return false;
        }
        if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier)
                && !effect.value().applyEffectTick(level, entity, amplifier)) {
            return false;
        }
        duration--;
        return duration > 0;
    }

    @Override
    public String toString() {
        return effect.value() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
