// Stand-in for Minecraft's DamageSource: the damage type plus the direct and the causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(ResourceKey<DamageType> type, Entity entity) {
        this(type, entity, entity);
    }

    public DamageSource(ResourceKey<DamageType> type) {
        this(type, null, null);
    }

    public boolean is(ResourceKey<DamageType> key) {
        return type.equals(key);
    }

    public String getMsgId() {
        return type.identifier().getPath();
    }

    /** The entity that caused the damage, e.g. the owner of a projectile. */
    public Entity getEntity() {
        return causingEntity;
    }

    /** The entity that dealt the damage, e.g. the projectile itself. */
    public Entity getDirectEntity() {
        return directEntity;
    }

    @Override
    public String toString() {
        return "DamageSource (" + getMsgId() + ")";
    }
}
