// Stand-in for Minecraft's EntityType: how to create an entity, its size and category; plus the vanilla types the stand-ins use.
package net.minecraft.world.entity;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class EntityType<T extends Entity> {
    // Players are made with their own constructor, never by the type.
    public static final EntityType<Player> PLAYER = register("player",
            Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<ItemEntity> ITEM = register("item",
            Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).eyeHeight(0.2125F));
    public static final EntityType<Creeper> CREEPER = register("creeper",
            Builder.of(Creeper::new, MobCategory.MONSTER).sized(0.6F, 1.7F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String descriptionId;

    private EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions,
            int clientTrackingRange, int updateInterval, String descriptionId) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.descriptionId = descriptionId;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    /** A new entity of this type in the level, not yet added to it; null for types made otherwise. */
    public T create(Level level, EntitySpawnReason reason) {
        return factory.create(this, level);
    }

    /**
     * A new entity standing in the middle of the block at pos, with a random facing, then given to
     * config. With tryMoveDown it is lowered onto what is below (up to two blocks when movedUp).
     * Typed Entity here: Qualeto narrows the result with a pattern, which Java 17 refuses on a Mob.
     */
    public Entity create(ServerLevel level, Consumer<T> config, BlockPos pos, EntitySpawnReason reason,
            boolean tryMoveDown, boolean movedUp) {
        T entity = create(level, reason);
        if (entity == null) {
            return null;
        }
        double yOffset = 0.0;
        if (tryMoveDown) {
            entity.setPos(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5);
            AABB box = entity.getBoundingBox();
            AABB below = box.expandTowards(0.0, movedUp ? -2.0 : -1.0, 0.0);
            List<AABB> obstacles = Entity.blockCollisions(level, below);
            yOffset = 1.0 + Entity.clipY(box, obstacles, movedUp ? -2.0 : -1.0);
        }
        float yRot = Entity.wrapDegrees(level.getRandom().nextFloat() * 360.0F);
        entity.snapTo(pos.getX() + 0.5, pos.getY() + yOffset, pos.getZ() + 0.5, yRot, 0.0F);
        if (entity instanceof Mob mob) {
            mob.setYHeadRot(yRot);
            mob.setYBodyRot(yRot);
        }
        config.accept(entity);
        return entity;
    }

    /** What a spawning item gives the entity it creates: the stack's custom name. */
    public static <T extends Entity> Consumer<T> createDefaultStackConfig(Level level, ItemStack stack, LivingEntity user) {
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        return entity -> {
            if (name != null) {
                entity.setCustomName(name);
            }
        };
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public float getHeight() {
        return dimensions.height();
    }

    /** As in the game, every type reports Entity as its base class. */
    public Class<? extends Entity> getBaseClass() {
        return Entity.class;
    }

    public Holder.Reference<EntityType<?>> builtInRegistryHolder() {
        return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this);
    }

    public Component getDescription() {
        return Component.translatable(descriptionId);
    }

    @Override
    public String toString() {
        return descriptionId;
    }

    /**
     * The type parameter is raw so that constructor references of classes with several
     * constructors (as Qualeto's projectiles) still infer T.
     */
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) {
            return new Builder<>((type, level) -> null, category);
        }

        public Builder<T> sized(float width, float height) {
            dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            dimensions = dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            clientTrackingRange = range;
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            updateInterval = interval;
            return this;
        }

        /** The type's name key comes from its registry id: entity.<namespace>.<path>. */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            Identifier id = key.identifier();
            String descriptionId = "entity." + id.getNamespace() + "." + id.getPath().replace('/', '.');
            return new EntityType<>(factory, category, dimensions, clientTrackingRange, updateInterval, descriptionId);
        }
    }
}
