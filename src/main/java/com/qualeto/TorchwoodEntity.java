/*
 * A plant that sets fire to pea projectiles passing just above it. On each server tick it scans a
 * box resting on its own top, ignites matching projectiles for five seconds and triggers its
 * action animation. Animation state is updated on both sides.
 */
package com.qualeto;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public final class TorchwoodEntity extends AbstractQualeToPlantEntity {

    public TorchwoodEntity(EntityType<? extends TorchwoodEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.isAlive()) {
            return;
        }

        if (!this.level().isClientSide()) {
            this.ignitePassingProjectiles();
        }

        this.updateAnimationState();
    }

    private void ignitePassingProjectiles() {
        // The box starts at the plant's top, because it is moved up by the plant's own height. It
        // is 0.15 wider on each horizontal side and reaches one block higher.
        AABB box = this.getBoundingBox()
            .move(0.0D, this.getBbHeight(), 0.0D)
            .inflate(0.15D, 0.0D, 0.15D)
            .expandTowards(0.0D, 1.0D, 0.0D);
        for (Projectile projectile : this.level().getEntitiesOfClass(Projectile.class, box, this::isPeaProjectile)) {
            // Ignition repeats on every tick a projectile stays inside, and startAction(6) runs
            // once per projectile found.
            projectile.igniteForSeconds(5.0F);
            this.startAction(6);
        }
    }

    private boolean isPeaProjectile(Entity entity) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        String typePath = id == null ? "" : id.getPath().toLowerCase(Locale.ROOT);
        String className = entity.getClass().getName().toLowerCase(Locale.ROOT);
        // A projectile counts as a pea if its registry path or its class name contains "pea",
        // compared in lower case.
        if (!typePath.contains("pea") && !className.contains("pea")) {
            return false;
        }

        Entity owner = entity instanceof Projectile projectile ? projectile.getOwner() : null;
        // Peas owned by this torchwood are skipped. Peas with no owner are lit, as are peas fired
        // by an entity that isPlant accepts or whose type is in the plantz:plant tag.
        return owner != this && (owner == null
            || QualeToEntityTags.isPlant(owner)
            || owner.getType().builtInRegistryHolder().is(TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("plantz", "plant"))));
    }
}
