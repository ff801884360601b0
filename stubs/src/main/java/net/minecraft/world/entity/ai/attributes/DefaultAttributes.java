// Stand-in for Minecraft's DefaultAttributes: each living entity type's attribute supplier (Fabric's registry adds to it).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.PLAYER, Player.createAttributes().build());
        SUPPLIERS.put(EntityType.CREEPER, Creeper.createAttributes().build());
    }

    private DefaultAttributes() {
    }

    /** Throws for a type nobody registered, as a living entity cannot be made without one. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No default attributes for entity type " + type);
        }
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** A later registration for the same type replaces the earlier one. */
    public static void register(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
