// Stand-in for Plantz's entity types: the peashooter plant and its pea.
package joshxviii.plantz;

import joshxviii.plantz.entity.plant.PeaShooter;
import joshxviii.plantz.entity.projectile.Pea;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class PazEntities {
    public static final EntityType<PeaShooter> PEASHOOTER = register("peashooter",
            EntityType.Builder.of(PeaShooter::new, MobCategory.CREATURE).sized(0.9F, 1.0F).eyeHeight(0.75F));
    public static final EntityType<Pea> PEA = register("pea",
            EntityType.Builder.<Pea>of(Pea::new, MobCategory.MISC).sized(0.25F, 0.25F).clientTrackingRange(4).updateInterval(10));

    private PazEntities() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(Plantz.MOD_ID, name));
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }
}
