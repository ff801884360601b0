// Stand-in for Minecraft's AttributeInstance: one attribute's base value on one entity.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    /** The base value kept in the attribute's range (no modifiers exist here). */
    public double getValue() {
        return attribute.value().sanitizeValue(baseValue);
    }
}
