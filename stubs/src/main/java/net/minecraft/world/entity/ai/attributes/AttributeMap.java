// Stand-in for Minecraft's AttributeMap: one entity's attribute instances, made from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /** The entity's instance of the attribute, or null when its type lacks it. */
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.computeIfAbsent(attribute, supplier::createInstance);
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = getInstance(attribute);
        return instance != null ? instance.getValue() : supplier.getValue(attribute);
    }
}
