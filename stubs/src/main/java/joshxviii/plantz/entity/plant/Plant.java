// Stand-in for Plantz's Plant: the base of every plant mob, with its sleep and soil hooks and its attribute holder.
package joshxviii.plantz.entity.plant;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Plant extends PathfinderMob {
    private static final TagKey<Block> PLANTABLE = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("plantz", "plantable"));

    public Plant(EntityType<? extends Plant> type, Level level) {
        super(type, level);
    }

    /** Plants that sleep in daylight override this. */
    public boolean sleepsDuringDay() {
        return false;
    }

    /** Plants that sleep at night override this. */
    public boolean sleepsDuringNight() {
        return false;
    }

    /** Whether the plant may stand on the block: by default any block tagged plantz:plantable. */
    public boolean canSurviveOn(BlockState state) {
        return state.is(PLANTABLE);
    }

    public static final class Companion {
        private Companion() {
        }

        /** A plant type's base attributes; the last value is kept as given and sets no attribute. */
        public static final class PlantAttributes {
            private final double maxHealth;
            private final double attackDamage;
            private final double attackKnockback;
            private final double movementSpeed;
            private final double followRange;
            private final double armor;
            private final int cooldown;

            public PlantAttributes(double maxHealth, double attackDamage, double attackKnockback, double movementSpeed,
                    double followRange, double armor, int cooldown) {
                this.maxHealth = maxHealth;
                this.attackDamage = attackDamage;
                this.attackKnockback = attackKnockback;
                this.movementSpeed = movementSpeed;
                this.followRange = followRange;
                this.armor = armor;
                this.cooldown = cooldown;
            }

            /** Sets the six attributes on the builder and returns it. */
            public AttributeSupplier.Builder apply(AttributeSupplier.Builder builder) {
                return builder
                        .add(Attributes.MAX_HEALTH, maxHealth)
                        .add(Attributes.ATTACK_DAMAGE, attackDamage)
                        .add(Attributes.ATTACK_KNOCKBACK, attackKnockback)
                        .add(Attributes.MOVEMENT_SPEED, movementSpeed)
                        .add(Attributes.FOLLOW_RANGE, followRange)
                        .add(Attributes.ARMOR, armor);
            }
        }
    }
}
