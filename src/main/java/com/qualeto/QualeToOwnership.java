package com.qualeto;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The owning player of each tamed or planted mob, saved with the mob's own data.
 */
public final class QualeToOwnership {
    private static final String OWNER_KEY = "qualeto:Owner";

    /**
     * Mob UUID to owner UUID across all levels, like QualeToZen's states; nothing removes entries
     * except a load without an owner.
     */
    private static final Map<UUID, UUID> OWNERS = new HashMap<>();

    private QualeToOwnership() {
    }

    public static void tameAsOwner(LivingEntity entity, Player player) {
        OWNERS.put(entity.getUUID(), player.getUUID());
    }

    public static boolean hasOwner(LivingEntity entity) {
        return OWNERS.containsKey(entity.getUUID());
    }

    /**
     * False for a plant without an owner.
     */
    public static boolean isOwner(Entity plant, Player player) {
        return player.getUUID().equals(OWNERS.get(plant.getUUID()));
    }

    public static void save(Mob mob, ValueOutput output) {
        UUID owner = OWNERS.get(mob.getUUID());
        if (owner != null) {
            output.putString(OWNER_KEY, owner.toString());
        }
    }

    public static void load(Mob mob, ValueInput input) {
        // Data without a readable owner leaves the mob ownerless.
        String owner = input.getStringOr(OWNER_KEY, "");
        try {
            if (!owner.isEmpty()) {
                OWNERS.put(mob.getUUID(), UUID.fromString(owner));
                return;
            }
        } catch (IllegalArgumentException ignored) {
        }
        OWNERS.remove(mob.getUUID());
    }
}
