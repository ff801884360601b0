/*
 * Registers a set of plant mobs, their projectiles and one seed packet item with Minecraft's
 * registries, then wires them into attributes, a creative tab, biome spawning, a per-level tick
 * and entity interaction when Fabric calls onInitialize. The static fields run during class
 * initialization, so every entity type and the item are already registered before onInitialize
 * begins. onInitialize then checks the license, loads QualeToConfig, pushes sun costs into the
 * plantz config, and attaches attributes, the tab, spawns, the tick hook and a use-entity
 * callback, in that order. Several steps reach plantz or Fabric classes by reflection and quietly
 * skip or fall back when those classes are absent. The three WallNut-based factories are the
 * exception and throw instead. Natural spawns pass through checkPlantSpawnRules, which needs a
 * plantz:plantable block below, free space for the mob's height and no living plantz:plant mob
 * within 32 blocks on any axis.
 */
package com.qualeto;

import com.qualeto.mixin.SpawnPlacementsInvoker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.function.Predicate;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.AllThePlantsCreativeTabs;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Fabric creates an instance of this class as the mod's entry point, and creating it runs the
 * static registrations below first; that is why the entity types and item exist before anything in
 * onInitialize refers to them.
 */
public final class QualeTo implements ModInitializer {
    /**
     * Namespace shared by every identifier made through id, by the biome tags from plantBiomeTag
     * and by the creative tab's title translation key.
     */
    public static final String MOD_ID = "qualeto";

    /**
     * Builds an identifier in this mod's namespace; for example id("squash") gives qualeto:squash.
     * Every registry key this class creates goes through here, so all entity, item and tab names
     * share the qualeto namespace.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Each identifier does three jobs: it keys its registry entry, it keys its sun cost in
     * registerPlantzSunCosts, and its path equals the string handed to
     * QualeToSeedPacketItem.stackFor, for example tall_nut. Renaming one means changing all three
     * places together.
     */
    public static final Identifier TALL_NUT_ID = id("tall_nut");
    public static final Identifier SPIKEWEED_ID = id("spikeweed");
    public static final Identifier BEESHOOTER_ID = id("beeshooter");
    public static final Identifier GATTLINGPEA_ID = id("gattlingpea");
    public static final Identifier STARFRUIT_ID = id("starfruit");
    public static final Identifier CATTAIL_ID = id("cattail");
    public static final Identifier MAGNET_SHROOM_ID = id("magnet_shroom");
    public static final Identifier SQUASH_ID = id("squash");
    public static final Identifier MURKADAMIA_NUT_ID = id("murkadamia_nut");
    public static final Identifier MAGIC_SHROOM_ID = id("magic_shroom");
    public static final Identifier PLANTERN_ID = id("plantern");
    public static final Identifier DANDELION_ID = id("dandelion");
    public static final Identifier GLOOM_SHROOM_ID = id("gloom_shroom");
    public static final Identifier MARIGOLD_ID = id("marigold");
    public static final Identifier ZAPTAIL_ID = id("zaptail");
    public static final Identifier SWEETPEA_ID = id("sweetpea");
    public static final Identifier SNAPDRAGON_ID = id("snapdragon");
    public static final Identifier COLD_SNAPDRAGON_ID = id("cold_snapdragon");
    public static final Identifier GHOST_PEPPER_ID = id("ghost_pepper");
    public static final Identifier ICEBERG_LETTUCE_ID = id("iceberg_lettuce");
    public static final Identifier ALOE_ID = id("aloe");
    public static final Identifier TORCHWOOD_ID = id("torchwood");
    public static final Identifier PRIMAL_POTATOMINE_ID = id("primal_potatomine");
    public static final Identifier SPLITPEA_ID = id("splitpea");
    public static final Identifier ELECTRIC_CURRANT_ID = id("electric_currant");
    public static final Identifier PRIMAL_SUNFLOWER_ID = id("primal_sunflower");
    public static final Identifier PRIMAL_PEASHOOTER_ID = id("primal_peashooter");
    public static final Identifier PRIMAL_WALLNUT_ID = id("primal_wallnut");
    public static final Identifier THREEPEATER_ID = id("threepeater");
    /**
     * The identifiers from here through MARIGOLD_NUGGET_ID name the MISC-category projectile
     * types; none of them receives attributes, a spawn entry, a sun cost or a creative tab entry
     * in this class.
     */
    public static final Identifier BEE_NEEDLE_ID = id("bee_needle");
    public static final Identifier STARFRUIT_STAR_ID = id("starfruit_star");
    public static final Identifier DANDELION_PUFF_ID = id("dandelion_puff");
    public static final Identifier CANDY_ID = id("candy");
    public static final Identifier CANDY_SHARD_ID = id("candy_shard");
    public static final Identifier CARD_ID = id("card");
    public static final Identifier ROCKY_PEA_ID = id("rocky_pea");
    public static final Identifier PRICKLE_ID = id("prickle");
    public static final Identifier MAGNET_METAL_ID = id("magnet_metal");
    public static final Identifier MARIGOLD_NUGGET_ID = id("marigold_nugget");
    /**
     * Identifier of the only Item this class registers, used both as its registry key and as the
     * key set on its properties.
     */
    public static final Identifier SEED_PACKET_ID = id("seed_packet");

    /**
     * Key for the tab built in registerCreativeTab. Its path, qualeto_tab, is also the last part
     * of the title translation key.
     */
    private static final ResourceKey<CreativeModeTab> ALL_THE_PLANTS_TAB_KEY =
            ResourceKey.create(Registries.CREATIVE_MODE_TAB, id("qualeto_tab"));

    /**
     * This tag and PLANT below are looked up in the plantz namespace, not qualeto.
     */
    private static final TagKey<Block> PLANTABLE = TagKey.create(
            Registries.BLOCK,
            Identifier.fromNamespaceAndPath("plantz", "plantable")
    );
    /**
     * One biome tag per plant, each resolving to qualeto:plant/has_<name>. A tag affects spawning
     * only if it is passed to registerPlantSpawn together with its entity type.
     */
    private static final TagKey<Biome> HAS_TALL_NUT = plantBiomeTag("has_tall_nut");
    private static final TagKey<Biome> HAS_SPIKEWEED = plantBiomeTag("has_spikeweed");
    private static final TagKey<Biome> HAS_BEESHOOTER = plantBiomeTag("has_beeshooter");
    private static final TagKey<Biome> HAS_GATTLINGPEA = plantBiomeTag("has_gattlingpea");
    private static final TagKey<Biome> HAS_STARFRUIT = plantBiomeTag("has_starfruit");
    private static final TagKey<Biome> HAS_CATTAIL = plantBiomeTag("has_cattail");
    private static final TagKey<Biome> HAS_MAGNET_SHROOM = plantBiomeTag("has_magnet_shroom");
    private static final TagKey<Biome> HAS_SQUASH = plantBiomeTag("has_squash");
    private static final TagKey<Biome> HAS_MURKADAMIA_NUT = plantBiomeTag("has_murkadamia_nut");
    private static final TagKey<Biome> HAS_MAGIC_SHROOM = plantBiomeTag("has_magic_shroom");
    private static final TagKey<Biome> HAS_PLANTERN = plantBiomeTag("has_plantern");
    private static final TagKey<Biome> HAS_DANDELION = plantBiomeTag("has_dandelion");
    private static final TagKey<Biome> HAS_GLOOM_SHROOM = plantBiomeTag("has_gloom_shroom");
    private static final TagKey<Biome> HAS_MARIGOLD = plantBiomeTag("has_marigold");
    private static final TagKey<Biome> HAS_ZAPTAIL = plantBiomeTag("has_zaptail");
    private static final TagKey<Biome> HAS_SWEETPEA = plantBiomeTag("has_sweetpea");
    private static final TagKey<Biome> HAS_SNAPDRAGON = plantBiomeTag("has_snapdragon");
    private static final TagKey<Biome> HAS_COLD_SNAPDRAGON = plantBiomeTag("has_cold_snapdragon");
    private static final TagKey<Biome> HAS_GHOST_PEPPER = plantBiomeTag("has_ghost_pepper");
    private static final TagKey<Biome> HAS_ICEBERG_LETTUCE = plantBiomeTag("has_iceberg_lettuce");
    private static final TagKey<Biome> HAS_ALOE = plantBiomeTag("has_aloe");
    private static final TagKey<Biome> HAS_TORCHWOOD = plantBiomeTag("has_torchwood");
    private static final TagKey<Biome> HAS_PRIMAL_POTATOMINE = plantBiomeTag("has_primal_potatomine");
    private static final TagKey<Biome> HAS_SPLITPEA = plantBiomeTag("has_splitpea");
    private static final TagKey<Biome> HAS_ELECTRIC_CURRANT = plantBiomeTag("has_electric_currant");
    private static final TagKey<Biome> HAS_PRIMAL_SUNFLOWER = plantBiomeTag("has_primal_sunflower");
    private static final TagKey<Biome> HAS_PRIMAL_PEASHOOTER = plantBiomeTag("has_primal_peashooter");
    private static final TagKey<Biome> HAS_PRIMAL_WALLNUT = plantBiomeTag("has_primal_wallnut");
    private static final TagKey<Biome> HAS_THREEPEATER = plantBiomeTag("has_threepeater");
    /**
     * Entity-type tag from the plantz namespace that checkPlantSpawnRules uses to find plants
     * already nearby. Any type in this tag blocks a spawn within range, including types that this
     * class does not register.
     */
    private static final TagKey<EntityType<?>> PLANT = TagKey.create(
            Registries.ENTITY_TYPE,
            Identifier.fromNamespaceAndPath("plantz", "plant")
    );

    /**
     * Registered as a plain Mob type, because its factory builds the plantz WallNut class
     * reflectively instead of a class of this mod. At 1.0 by 2.0 it is the tallest plant here, so
     * checkPlantSpawnRules needs two clear blocks above its spawn point.
     */
    public static final EntityType<Mob> TALL_NUT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, TALL_NUT_ID),
            EntityType.Builder.of(QualeTo::createTallWallnut, MobCategory.CREATURE)
                    .sized(1.0F, 2.0F)
                    .eyeHeight(1.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, TALL_NUT_ID))
    );

    /**
     * Plant types are built with MobCategory.CREATURE, but registerPlantSpawn adds their biome
     * spawns under MobCategory.AMBIENT. The height given to sized also sets the clearance
     * checkPlantSpawnRules requires: Spikeweed's 0.35 rounds up to one block.
     */
    public static final EntityType<SpikeweedEntity> SPIKEWEED = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, SPIKEWEED_ID),
            EntityType.Builder.of(SpikeweedEntity::new, MobCategory.CREATURE)
                    .sized(0.95F, 0.35F)
                    .eyeHeight(0.15F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, SPIKEWEED_ID))
    );
    /**
     * BeeShooter's attribute builder is reused in onInitialize for Gatling Pea, Starfruit and
     * Magic Shroom, so changing createBeeShooterAttributes changes all four.
     */
    public static final EntityType<BeeShooterEntity> BEESHOOTER = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, BEESHOOTER_ID),
            EntityType.Builder.of(BeeShooterEntity::new, MobCategory.CREATURE)
                    .sized(0.9F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, BEESHOOTER_ID))
    );
    /**
     * Gets default attributes, a sun cost and a tab entry in onInitialize, but no
     * registerPlantSpawn call, so it has no biome spawn entry from this class.
     */
    public static final EntityType<GatlingPeaEntity> GATTLINGPEA = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, GATTLINGPEA_ID),
            EntityType.Builder.of(GatlingPeaEntity::new, MobCategory.CREATURE)
                    .sized(0.95F, 1.05F)
                    .eyeHeight(0.8F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, GATTLINGPEA_ID))
    );
    public static final EntityType<StarfruitEntity> STARFRUIT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, STARFRUIT_ID),
            EntityType.Builder.of(StarfruitEntity::new, MobCategory.CREATURE)
                    .sized(0.9F, 0.8F)
                    .eyeHeight(0.45F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, STARFRUIT_ID))
    );
    /**
     * Cattail has its own attribute builder with 5 attack damage. Like Gatling Pea, it gets no
     * registerPlantSpawn call.
     */
    public static final EntityType<CattailEntity> CATTAIL = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, CATTAIL_ID),
            EntityType.Builder.of(CattailEntity::new, MobCategory.CREATURE)
                    .sized(0.9F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, CATTAIL_ID))
    );
    public static final EntityType<MagnetShroomEntity> MAGNET_SHROOM = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, MAGNET_SHROOM_ID),
            EntityType.Builder.of(MagnetShroomEntity::new, MobCategory.CREATURE)
                    .sized(0.9F, 0.9F)
                    .eyeHeight(0.65F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, MAGNET_SHROOM_ID))
    );
    /**
     * Height 1.15 rounds up to 2 in checkPlantSpawnRules, so a Squash spawn needs two
     * non-colliding blocks above the plantable ground.
     */
    public static final EntityType<SquashEntity> SQUASH = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, SQUASH_ID),
            EntityType.Builder.of(SquashEntity::new, MobCategory.CREATURE)
                    .sized(0.95F, 1.15F)
                    .eyeHeight(0.8F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, SQUASH_ID))
    );
    /**
     * Second WallNut-backed type. Its factory forces 35 max health, the same value
     * createMurkadamiaNutAttributes registers for it.
     */
    public static final EntityType<Mob> MURKADAMIA_NUT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, MURKADAMIA_NUT_ID),
            EntityType.Builder.of(QualeTo::createMurkadamiaNut, MobCategory.CREATURE)
                    .sized(0.95F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, MURKADAMIA_NUT_ID))
    );
    public static final EntityType<MagicShroomEntity> MAGIC_SHROOM = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, MAGIC_SHROOM_ID),
            EntityType.Builder.of(MagicShroomEntity::new, MobCategory.CREATURE)
                    .sized(0.9F, 0.9F)
                    .eyeHeight(0.65F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, MAGIC_SHROOM_ID))
    );
    /**
     * Plantern shares createPlanternAttributes with Marigold, Aloe and Primal Sunflower, so all
     * four have 20 health, zero follow range and zero damage.
     */
    public static final EntityType<PlanternEntity> PLANTERN = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, PLANTERN_ID),
            EntityType.Builder.of(PlanternEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, PLANTERN_ID))
    );
    public static final EntityType<DandelionEntity> DANDELION = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, DANDELION_ID),
            EntityType.Builder.of(DandelionEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, DANDELION_ID))
    );
    public static final EntityType<GloomShroomEntity> GLOOM_SHROOM = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, GLOOM_SHROOM_ID),
            EntityType.Builder.of(GloomShroomEntity::new, MobCategory.CREATURE)
                    .sized(0.9F, 0.9F)
                    .eyeHeight(0.65F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, GLOOM_SHROOM_ID))
    );
    public static final EntityType<MarigoldEntity> MARIGOLD = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, MARIGOLD_ID),
            EntityType.Builder.of(MarigoldEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, MARIGOLD_ID))
    );
    public static final EntityType<ZaptailEntity> ZAPTAIL = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, ZAPTAIL_ID),
            EntityType.Builder.of(ZaptailEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, ZAPTAIL_ID))
    );
    public static final EntityType<SweetPeaEntity> SWEETPEA = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, SWEETPEA_ID),
            EntityType.Builder.of(SweetPeaEntity::new, MobCategory.CREATURE)
                    .sized(0.9F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, SWEETPEA_ID))
    );
    public static final EntityType<SnapdragonEntity> SNAPDRAGON = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, SNAPDRAGON_ID),
            EntityType.Builder.of(SnapdragonEntity::new, MobCategory.CREATURE)
                    .sized(0.95F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, SNAPDRAGON_ID))
    );
    public static final EntityType<ColdSnapdragonEntity> COLD_SNAPDRAGON = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, COLD_SNAPDRAGON_ID),
            EntityType.Builder.of(ColdSnapdragonEntity::new, MobCategory.CREATURE)
                    .sized(0.95F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, COLD_SNAPDRAGON_ID))
    );
    public static final EntityType<GhostPepperEntity> GHOST_PEPPER = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, GHOST_PEPPER_ID),
            EntityType.Builder.of(GhostPepperEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 1.0F)
                    .eyeHeight(0.7F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, GHOST_PEPPER_ID))
    );
    /**
     * Iceberg Lettuce and Primal Potato Mine share the low 0.65 height, which still rounds up to
     * one block of spawn clearance.
     */
    public static final EntityType<IcebergLettuceEntity> ICEBERG_LETTUCE = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, ICEBERG_LETTUCE_ID),
            EntityType.Builder.of(IcebergLettuceEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 0.65F)
                    .eyeHeight(0.35F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, ICEBERG_LETTUCE_ID))
    );
    public static final EntityType<AloeEntity> ALOE = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, ALOE_ID),
            EntityType.Builder.of(AloeEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, ALOE_ID))
    );
    public static final EntityType<TorchwoodEntity> TORCHWOOD = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, TORCHWOOD_ID),
            EntityType.Builder.of(TorchwoodEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 1.0F)
                    .eyeHeight(0.7F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, TORCHWOOD_ID))
    );
    /**
     * Gets attributes, a sun cost and a tab entry, but no biome spawn registration in
     * onInitialize.
     */
    public static final EntityType<PrimalPotatoMineEntity> PRIMAL_POTATOMINE = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, PRIMAL_POTATOMINE_ID),
            EntityType.Builder.of(PrimalPotatoMineEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 0.65F)
                    .eyeHeight(0.35F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, PRIMAL_POTATOMINE_ID))
    );
    public static final EntityType<SplitPeaEntity> SPLITPEA = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, SPLITPEA_ID),
            EntityType.Builder.of(SplitPeaEntity::new, MobCategory.CREATURE)
                    .sized(0.95F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, SPLITPEA_ID))
    );
    public static final EntityType<ElectricCurrantEntity> ELECTRIC_CURRANT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, ELECTRIC_CURRANT_ID),
            EntityType.Builder.of(ElectricCurrantEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 0.9F)
                    .eyeHeight(0.55F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, ELECTRIC_CURRANT_ID))
    );
    public static final EntityType<PrimalSunflowerEntity> PRIMAL_SUNFLOWER = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, PRIMAL_SUNFLOWER_ID),
            EntityType.Builder.of(PrimalSunflowerEntity::new, MobCategory.CREATURE)
                    .sized(0.85F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, PRIMAL_SUNFLOWER_ID))
    );
    public static final EntityType<PrimalPeashooterEntity> PRIMAL_PEASHOOTER = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, PRIMAL_PEASHOOTER_ID),
            EntityType.Builder.of(PrimalPeashooterEntity::new, MobCategory.CREATURE)
                    .sized(0.9F, 1.0F)
                    .eyeHeight(0.75F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, PRIMAL_PEASHOOTER_ID))
    );
    /**
     * Third WallNut-backed type. Its factory forces 50 max health, matching
     * createPrimalWallnutAttributes.
     */
    public static final EntityType<Mob> PRIMAL_WALLNUT = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, PRIMAL_WALLNUT_ID),
            EntityType.Builder.of(QualeTo::createPrimalWallnut, MobCategory.CREATURE)
                    .sized(1.0F, 1.1F)
                    .eyeHeight(0.85F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, PRIMAL_WALLNUT_ID))
    );
    /**
     * Height 1.2 rounds up to a two-block clearance requirement, the same as Squash and Tall-nut.
     */
    public static final EntityType<ThreepeaterEntity> THREEPEATER = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, THREEPEATER_ID),
            EntityType.Builder.of(ThreepeaterEntity::new, MobCategory.CREATURE)
                    .sized(0.95F, 1.2F)
                    .eyeHeight(0.9F)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, THREEPEATER_ID))
    );
    /**
     * Projectile types use MobCategory.MISC, a client tracking range of 4 chunks and an update
     * interval of 10 ticks. The explicit <BeeNeedleEntity> type argument on of fixes the builder's
     * generic type for this constructor reference.
     */
    public static final EntityType<BeeNeedleEntity> BEE_NEEDLE = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, BEE_NEEDLE_ID),
            EntityType.Builder.<BeeNeedleEntity>of(BeeNeedleEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, BEE_NEEDLE_ID))
    );
    public static final EntityType<StarfruitStarEntity> STARFRUIT_STAR = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, STARFRUIT_STAR_ID),
            EntityType.Builder.<StarfruitStarEntity>of(StarfruitStarEntity::new, MobCategory.MISC)
                    .sized(0.3F, 0.3F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, STARFRUIT_STAR_ID))
    );
    public static final EntityType<DandelionPuffEntity> DANDELION_PUFF = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, DANDELION_PUFF_ID),
            EntityType.Builder.<DandelionPuffEntity>of(DandelionPuffEntity::new, MobCategory.MISC)
                    .sized(0.3F, 0.3F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, DANDELION_PUFF_ID))
    );
    public static final EntityType<CandyEntity> CANDY = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, CANDY_ID),
            EntityType.Builder.<CandyEntity>of(CandyEntity::new, MobCategory.MISC)
                    .sized(0.3F, 0.3F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, CANDY_ID))
    );
    public static final EntityType<CandyShardEntity> CANDY_SHARD = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, CANDY_SHARD_ID),
            EntityType.Builder.<CandyShardEntity>of(CandyShardEntity::new, MobCategory.MISC)
                    .sized(0.2F, 0.2F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, CANDY_SHARD_ID))
    );
    public static final EntityType<CardEntity> CARD = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, CARD_ID),
            EntityType.Builder.<CardEntity>of(CardEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, CARD_ID))
    );
    public static final EntityType<RockyPeaEntity> ROCKY_PEA = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, ROCKY_PEA_ID),
            EntityType.Builder.<RockyPeaEntity>of(RockyPeaEntity::new, MobCategory.MISC)
                    .sized(0.3F, 0.3F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, ROCKY_PEA_ID))
    );
    public static final EntityType<PrickleEntity> PRICKLE = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, PRICKLE_ID),
            EntityType.Builder.<PrickleEntity>of(PrickleEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(4)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, PRICKLE_ID))
    );
    /**
     * Magnet metal and marigold nugget are tracked out to 6 chunks instead of 4, so clients keep
     * receiving them from further away than the other projectiles.
     */
    public static final EntityType<MagnetMetalEntity> MAGNET_METAL = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, MAGNET_METAL_ID),
            EntityType.Builder.<MagnetMetalEntity>of(MagnetMetalEntity::new, MobCategory.MISC)
                    .sized(0.35F, 0.35F)
                    .clientTrackingRange(6)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, MAGNET_METAL_ID))
    );
    public static final EntityType<MarigoldNuggetEntity> MARIGOLD_NUGGET = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            ResourceKey.create(Registries.ENTITY_TYPE, MARIGOLD_NUGGET_ID),
            EntityType.Builder.<MarigoldNuggetEntity>of(MarigoldNuggetEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(6)
                    .updateInterval(10)
                    .build(ResourceKey.create(Registries.ENTITY_TYPE, MARIGOLD_NUGGET_ID))
    );
    /**
     * setId gives the item's properties the same resource key the item is registered under. Both
     * keys are built from SEED_PACKET_ID, so they cannot drift apart.
     */
    public static final Item SEED_PACKET = Registry.register(
            BuiltInRegistries.ITEM,
            ResourceKey.create(Registries.ITEM, SEED_PACKET_ID),
            new QualeToSeedPacketItem(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, SEED_PACKET_ID)))
    );

    /**
     * Called once by Fabric after the static registrations above. A throw from the license check
     * aborts the rest, leaving the types registered but without attributes, spawns, tab or
     * callbacks.
     */
    @Override
    public void onInitialize() {
        // The license check runs first, so when it throws, nothing below is registered. The config
        // must be loaded before registerPlantzSunCosts, which reads every cost from
        // QualeToConfig.
        QualeToLicense.verifyDedicatedServerOrThrow();
        QualeToConfig.loadOrCreate();
        registerPlantzSunCosts();

        // Each of the 29 plant types gets default attributes here; projectile types get none.
        // Several share a builder: Gatling Pea, Starfruit and Magic Shroom reuse BeeShooter's;
        // Marigold, Aloe and Primal Sunflower reuse Plantern's; Split Pea and Threepeater reuse
        // Sweet Pea's.
        FabricDefaultAttributeRegistry.register(TALL_NUT, createTallNutAttributes());
        FabricDefaultAttributeRegistry.register(SPIKEWEED, createSpikeweedAttributes());
        FabricDefaultAttributeRegistry.register(BEESHOOTER, createBeeShooterAttributes());
        FabricDefaultAttributeRegistry.register(GATTLINGPEA, createBeeShooterAttributes());
        FabricDefaultAttributeRegistry.register(STARFRUIT, createBeeShooterAttributes());
        FabricDefaultAttributeRegistry.register(CATTAIL, createCattailAttributes());
        FabricDefaultAttributeRegistry.register(MAGNET_SHROOM, createMagnetShroomAttributes());
        FabricDefaultAttributeRegistry.register(SQUASH, createSquashAttributes());
        FabricDefaultAttributeRegistry.register(MURKADAMIA_NUT, createMurkadamiaNutAttributes());
        FabricDefaultAttributeRegistry.register(MAGIC_SHROOM, createBeeShooterAttributes());
        FabricDefaultAttributeRegistry.register(PLANTERN, createPlanternAttributes());
        FabricDefaultAttributeRegistry.register(DANDELION, createDandelionAttributes());
        FabricDefaultAttributeRegistry.register(GLOOM_SHROOM, createGloomShroomAttributes());
        FabricDefaultAttributeRegistry.register(MARIGOLD, createPlanternAttributes());
        FabricDefaultAttributeRegistry.register(ZAPTAIL, createZaptailAttributes());
        FabricDefaultAttributeRegistry.register(SWEETPEA, createSweetPeaAttributes());
        FabricDefaultAttributeRegistry.register(SNAPDRAGON, createSnapdragonAttributes());
        FabricDefaultAttributeRegistry.register(COLD_SNAPDRAGON, createColdSnapdragonAttributes());
        FabricDefaultAttributeRegistry.register(GHOST_PEPPER, createGhostPepperAttributes());
        FabricDefaultAttributeRegistry.register(ICEBERG_LETTUCE, createIcebergLettuceAttributes());
        FabricDefaultAttributeRegistry.register(ALOE, createPlanternAttributes());
        FabricDefaultAttributeRegistry.register(TORCHWOOD, createTorchwoodAttributes());
        FabricDefaultAttributeRegistry.register(PRIMAL_POTATOMINE, createPrimalPotatoMineAttributes());
        FabricDefaultAttributeRegistry.register(SPLITPEA, createSweetPeaAttributes());
        FabricDefaultAttributeRegistry.register(ELECTRIC_CURRANT, createElectricCurrantAttributes());
        FabricDefaultAttributeRegistry.register(PRIMAL_SUNFLOWER, createPlanternAttributes());
        FabricDefaultAttributeRegistry.register(PRIMAL_PEASHOOTER, createPrimalPeashooterAttributes());
        FabricDefaultAttributeRegistry.register(PRIMAL_WALLNUT, createPrimalWallnutAttributes());
        FabricDefaultAttributeRegistry.register(THREEPEATER, createSweetPeaAttributes());

        // Runs after the static item registration, so SEED_PACKET is already in the item registry
        // when the tab's stack suppliers are called.
        registerCreativeTab();

        // Weights are relative within each matching biome's AMBIENT spawn list, ranging from 2 for
        // Ghost Pepper up to 6 for Spikeweed and BeeShooter. Twenty-three plants are listed here;
        // the others have attributes but no biome spawn entry.
        registerPlantSpawn(TALL_NUT, HAS_TALL_NUT, 5);
        registerPlantSpawn(SPIKEWEED, HAS_SPIKEWEED, 6);
        registerPlantSpawn(BEESHOOTER, HAS_BEESHOOTER, 6);
        registerPlantSpawn(STARFRUIT, HAS_STARFRUIT, 4);
        registerPlantSpawn(MAGNET_SHROOM, HAS_MAGNET_SHROOM, 3);
        registerPlantSpawn(SQUASH, HAS_SQUASH, 3);
        registerPlantSpawn(MURKADAMIA_NUT, HAS_MURKADAMIA_NUT, 4);
        registerPlantSpawn(MAGIC_SHROOM, HAS_MAGIC_SHROOM, 4);
        registerPlantSpawn(PLANTERN, HAS_PLANTERN, 4);
        registerPlantSpawn(DANDELION, HAS_DANDELION, 4);
        registerPlantSpawn(GLOOM_SHROOM, HAS_GLOOM_SHROOM, 3);
        registerPlantSpawn(MARIGOLD, HAS_MARIGOLD, 5);
        registerPlantSpawn(ZAPTAIL, HAS_ZAPTAIL, 4);
        registerPlantSpawn(SWEETPEA, HAS_SWEETPEA, 4);
        registerPlantSpawn(SNAPDRAGON, HAS_SNAPDRAGON, 4);
        registerPlantSpawn(COLD_SNAPDRAGON, HAS_COLD_SNAPDRAGON, 3);
        registerPlantSpawn(GHOST_PEPPER, HAS_GHOST_PEPPER, 2);
        registerPlantSpawn(ICEBERG_LETTUCE, HAS_ICEBERG_LETTUCE, 4);
        registerPlantSpawn(ALOE, HAS_ALOE, 4);
        registerPlantSpawn(TORCHWOOD, HAS_TORCHWOOD, 3);
        registerPlantSpawn(SPLITPEA, HAS_SPLITPEA, 4);
        registerPlantSpawn(ELECTRIC_CURRANT, HAS_ELECTRIC_CURRANT, 3);
        registerPlantSpawn(THREEPEATER, HAS_THREEPEATER, 3);

        // When neither tick event field can be found reflectively, this call returns without
        // registering anything. QualeToFreezeVisuals.serverTick is then never called from here.
        registerFreezeVisualTick();

        // Using an entity hands living ones to the shovel, water and sun handling.
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> entity instanceof LivingEntity living
                ? QualeToSeedGrowth.interact(living, player, hand) : InteractionResult.PASS);
    }

    /**
     * The tab goes in the bottom row, column 1, with the Tall-nut seed packet as its icon. The
     * title key comes out as "itemGroup.qualeto.qualeto_tab".
     */
    private static void registerCreativeTab() {
        // The tab lists all 29 plant packets in the same order as the entity registrations, and
        // the projectile types are not in it. tallWallnutSeedPacketStack supplies both the icon
        // and the first displayed entry.
        Registry.register(
                BuiltInRegistries.CREATIVE_MODE_TAB,
                ALL_THE_PLANTS_TAB_KEY,
                CreativeModeTab.builder(CreativeModeTab.Row.BOTTOM, 1)
                        .title(Component.translatable("itemGroup." + MOD_ID + ".qualeto_tab"))
                        .icon(QualeTo::tallWallnutSeedPacketStack)
                        .displayItems(AllThePlantsCreativeTabs.displayItems(
                                QualeTo::tallWallnutSeedPacketStack,
                                QualeTo::spikeweedSeedPacketStack,
                                QualeTo::beeShooterSeedPacketStack,
                                QualeTo::gatlingPeaSeedPacketStack,
                                QualeTo::starfruitSeedPacketStack,
                                QualeTo::cattailSeedPacketStack,
                                QualeTo::magnetShroomSeedPacketStack,
                                QualeTo::squashSeedPacketStack,
                                QualeTo::murkadamiaNutSeedPacketStack,
                                QualeTo::magicShroomSeedPacketStack,
                                QualeTo::planternSeedPacketStack,
                                QualeTo::dandelionSeedPacketStack,
                                QualeTo::gloomShroomSeedPacketStack,
                                QualeTo::marigoldSeedPacketStack,
                                QualeTo::zaptailSeedPacketStack,
                                QualeTo::sweetPeaSeedPacketStack,
                                QualeTo::snapdragonSeedPacketStack,
                                QualeTo::coldSnapdragonSeedPacketStack,
                                QualeTo::ghostPepperSeedPacketStack,
                                QualeTo::icebergLettuceSeedPacketStack,
                                QualeTo::aloeSeedPacketStack,
                                QualeTo::torchwoodSeedPacketStack,
                                QualeTo::primalPotatoMineSeedPacketStack,
                                QualeTo::splitPeaSeedPacketStack,
                                QualeTo::electricCurrantSeedPacketStack,
                                QualeTo::primalSunflowerSeedPacketStack,
                                QualeTo::primalPeashooterSeedPacketStack,
                                QualeTo::primalWallnutSeedPacketStack,
                                QualeTo::threepeaterSeedPacketStack
                        ))
                        .build()
        );
    }

    // Hooks the server level end-tick event reflectively, trying both known field names.
    private static void registerFreezeVisualTick() {
        // Every reflective failure ends quietly. A missing ServerTickEvents class or a failing
        // field.get or register call exits through the outer catch, while a missing field name
        // only moves on to the next name.
        try {
            Class<?> tickEvents = Class.forName("net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents");
            // END_LEVEL_TICK is tried before END_WORLD_TICK. The first field that yields a usable
            // register method wins, and the return after invoking it means the listener is
            // attached at most once.
            for (String eventField : new String[]{"END_LEVEL_TICK", "END_WORLD_TICK"}) {
                try {
                    Field field = tickEvents.getField(eventField);
                    // The event is a public static field, so null is passed as the receiver.
                    Object eventObject = field.get(null);
                    // The field's public type, not the event's own class, which may not be public.
                    for (Method method : field.getType().getMethods()) {
                        // A one-argument register is satisfied by a Proxy of its parameter's
                        // interface or, where it takes the erased T of Event<T>, of the field's T.
                        if (!method.getName().equals("register") || method.getParameterCount() != 1) {
                            continue;
                        }
                        // Example: if register is declared as register(T) on Event<L>, its erased
                        // parameter is Object, which is not an interface. The field's generic type
                        // Event<L> then supplies L as the listener type instead.
                        Class<?> listenerType = method.getParameterTypes()[0];
                        if (!listenerType.isInterface() && field.getGenericType() instanceof ParameterizedType type
                                && type.getActualTypeArguments()[0] instanceof Class<?> argument) {
                            listenerType = argument;
                        }
                        // Proxy can only implement interfaces and newProxyInstance throws
                        // IllegalArgumentException for a class, so a method whose listener type is
                        // still not an interface is skipped.
                        if (!listenerType.isInterface()) {
                            continue;
                        }
                        // The interface's own class loader is used so that the proxy class can see
                        // the listener interface.
                        Object listener = Proxy.newProxyInstance(
                                listenerType.getClassLoader(),
                                new Class<?>[]{listenerType},
                                (proxyInstance, calledMethod, args) -> {
                                    // equals, hashCode and toString calls on the proxy are
                                    // answered by the QualeTo class object.
                                    if (calledMethod.getDeclaringClass() == Object.class) {
                                        // equals and hashCode return primitives, and a proxy
                                        // handler returning null for them would throw
                                        // NullPointerException, so they are delegated rather than
                                        // falling through to the tick branch.
                                        return calledMethod.invoke(objectMethodTarget(), args);
                                    }
                                    // Only the first argument is inspected. Any listener method
                                    // called with a ServerLevel first runs the freeze visuals for
                                    // that level, whatever the method is named, and null or empty
                                    // argument arrays are ignored.
                                    if (args != null && args.length > 0 && args[0] instanceof ServerLevel level) {
                                        QualeToFreezeVisuals.serverTick(level);
                                    }
                                    // The listener's result is ignored by a void callback, so null
                                    // serves for every non-Object method.
                                    return null;
                                }
                        );
                        // Attaches the listener, and the return then leaves both loops so the
                        // other field name is never tried.
                        method.invoke(eventObject, listener);
                        return;
                    }
                } catch (NoSuchFieldException ignored) {
                }
            }
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Returning the same Class object on every call keeps the proxy's hashCode and toString stable
     * for as long as the proxy lives.
     */
    private static Object objectMethodTarget() {
        return QualeTo.class;
    }

    /**
     * Each supplier passes the path of its plant's identifier, here tall_nut as in TALL_NUT_ID.
     * Changing an identifier's path without changing the matching string here makes the packet
     * refer to a different name.
     */
    private static ItemStack tallWallnutSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("tall_nut");
    }

    private static ItemStack spikeweedSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("spikeweed");
    }

    private static ItemStack beeShooterSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("beeshooter");
    }

    /**
     * The string keeps the gattlingpea spelling of GATTLINGPEA_ID and the registry key, not the
     * spelling in the method name.
     */
    private static ItemStack gatlingPeaSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("gattlingpea");
    }

    private static ItemStack starfruitSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("starfruit");
    }

    private static ItemStack cattailSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("cattail");
    }

    private static ItemStack magnetShroomSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("magnet_shroom");
    }

    private static ItemStack squashSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("squash");
    }

    private static ItemStack murkadamiaNutSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("murkadamia_nut");
    }

    private static ItemStack magicShroomSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("magic_shroom");
    }

    private static ItemStack planternSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("plantern");
    }

    private static ItemStack dandelionSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("dandelion");
    }

    private static ItemStack gloomShroomSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("gloom_shroom");
    }

    private static ItemStack marigoldSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("marigold");
    }

    private static ItemStack zaptailSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("zaptail");
    }

    private static ItemStack sweetPeaSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("sweetpea");
    }

    private static ItemStack snapdragonSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("snapdragon");
    }

    private static ItemStack coldSnapdragonSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("cold_snapdragon");
    }

    private static ItemStack ghostPepperSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("ghost_pepper");
    }

    private static ItemStack icebergLettuceSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("iceberg_lettuce");
    }

    private static ItemStack aloeSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("aloe");
    }

    private static ItemStack torchwoodSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("torchwood");
    }

    /**
     * Primal Potato Mine has a packet here and a sun cost but no natural spawn, so packets are a
     * way to obtain it in play.
     */
    private static ItemStack primalPotatoMineSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("primal_potatomine");
    }

    private static ItemStack splitPeaSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("splitpea");
    }

    private static ItemStack electricCurrantSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("electric_currant");
    }

    private static ItemStack primalSunflowerSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("primal_sunflower");
    }

    private static ItemStack primalPeashooterSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("primal_peashooter");
    }

    /**
     * Primal Wall-nut's packet pairs with the WallNut-backed type whose factory forces 50 health.
     */
    private static ItemStack primalWallnutSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("primal_wallnut");
    }

    private static ItemStack threepeaterSeedPacketStack() {
        return QualeToSeedPacketItem.stackFor("threepeater");
    }

    /**
     * Tags sit under the plant/ folder of this mod's namespace. For example, "has_tall_nut"
     * becomes qualeto:plant/has_tall_nut, read from
     * data/qualeto/tags/worldgen/biome/plant/has_tall_nut.json.
     */
    private static TagKey<Biome> plantBiomeTag(String path) {
        return TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath(MOD_ID, "plant/" + path));
    }

    /**
     * Does two things for one type. It adds an AMBIENT spawn entry to every biome carrying
     * biomeTag, and registers the placement rule so that each candidate position is also checked
     * by checkPlantSpawnRules.
     */
    private static <T extends Mob> void registerPlantSpawn(
            EntityType<T> type,
            TagKey<Biome> biomeTag,
            int weight
    ) {
        // The minimum and maximum group sizes are both 1, so each successful spawn attempt places
        // exactly one plant. The biome selector only tests tag membership, so an empty tag gives
        // the plant no spawn biomes.
        BiomeModifications.addSpawn(
                context -> context.hasTag(biomeTag),
                MobCategory.AMBIENT,
                type,
                weight,
                1,
                1
        );
        // The placement rule goes through SpawnPlacementsInvoker with ON_GROUND and the
        // MOTION_BLOCKING_NO_LEAVES heightmap. The predicate adds the plant-specific ground,
        // clearance and crowding checks on top.
        SpawnPlacementsInvoker.qualeto$register(
                type,
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                QualeTo::checkPlantSpawnRules
        );
    }

    /**
     * 80 becomes both base max health and current health in createWallNutVariant, agreeing with
     * the MAX_HEALTH in createTallNutAttributes.
     */
    private static Mob createTallWallnut(EntityType<Mob> type, Level level) {
        return createWallNutVariant(type, level, 80.0D, "Tall-nut");
    }

    /**
     * 35 agrees with createMurkadamiaNutAttributes. The same WallNut class is used, and only the
     * type, size and health differ.
     */
    private static Mob createMurkadamiaNut(EntityType<Mob> type, Level level) {
        return createWallNutVariant(type, level, 35.0D, "Murkadamia Nut");
    }

    private static Mob createPrimalWallnut(EntityType<Mob> type, Level level) {
        return createWallNutVariant(type, level, 50.0D, "Primal Wall-nut");
    }

    /**
     * Builds the plantz WallNut reflectively under either package name, then adapts the instance
     * to the given type. It replaces the type field, rebuilds the hitbox from that type's size,
     * marks the mob persistent and applies maxHealth. name only appears in the failure message.
     */
    private static Mob createWallNutVariant(EntityType<Mob> type, Level level, double maxHealth, String name) {
        try {
            Class<?> wallNutClass = findClass(
                    "joshxviii.plantz.entity.plants.WallNut",
                    "joshxviii.plantz.entity.plant.WallNut"
            );
            // getConstructor finds public constructors only, and the signature must be exactly
            // (EntityType, Level). Otherwise NoSuchMethodException is raised, which is turned into
            // the IllegalStateException below.
            Mob mob = (Mob) wallNutClass.getConstructor(EntityType.class, Level.class).newInstance(type, level);
            // Done before the dimension steps, because refreshDimensions reads the size from the
            // entity's current type.
            forceEntityType(mob, type);
            // A persistent mob is not removed by distance-based despawning.
            mob.setPersistenceRequired();
            // refreshDimensions recomputes the size from the replaced type, and the explicit
            // bounding box then centres that size, for example 1.0 by 2.0 for Tall-nut, on the
            // mob's current position.
            mob.refreshDimensions();
            mob.setBoundingBox(type.getDimensions().makeBoundingBox(mob.position()));
            // getAttribute returns null when the instance lacks the attribute. In that case the
            // base change is skipped but setHealth still runs.
            if (mob.getAttribute(Attributes.MAX_HEALTH) != null) {
                mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
            }
            // setHealth clamps to the current max health, so the base value is raised first. If
            // the base stayed at 20, setHealth(80) would leave the mob at 20.
            mob.setHealth((float) maxHealth);
            return mob;
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including the WallNut class missing under both names,
            // escapes the entity factory as an unchecked exception to whatever asked for the mob.
            throw new IllegalStateException("Could not create " + name + " from Plantz WallNut", e);
        }
    }

    // Overwrites the first non-static EntityType field on Entity so the instance reports the given type.
    private static void forceEntityType(Mob mob, EntityType<?> type) throws ReflectiveOperationException {
        Field field = null;
        // The search relies on Entity declaring exactly one instance field whose declared type is
        // EntityType itself. The == comparison ignores fields typed as a subclass or an interface.
        for (Field current : Entity.class.getDeclaredFields()) {
            if (current.getType() == EntityType.class && !Modifier.isStatic(current.getModifiers())) {
                field = current;
                break;
            }
        }
        if (field == null) {
            throw new NoSuchFieldException("EntityType field on Entity");
        }
        // setAccessible is required because the field is not public. Field.set then succeeds even
        // on a final instance field.
        field.setAccessible(true);
        field.set(mob, type);
    }

    /**
     * Locates the plantz config class and its putDefaultSunCost(Identifier, int) method by name,
     * then sends one cost per plant. A reflective failure partway through stops the remaining
     * calls but leaves earlier costs in place, and a missing class skips them all silently.
     */
    private static void registerPlantzSunCosts() {
        try {
            Class<?> configClass = Class.forName("joshxviii.plantz.PazConfig");
            Method method = configClass.getMethod("putDefaultSunCost", Identifier.class, int.class);
            // A static method gets a null receiver; otherwise the public static INSTANCE field
            // provides the object to call it on.
            Object instance = Modifier.isStatic(method.getModifiers())
                    ? null
                    : configClass.getField("INSTANCE").get(null);
            // One call for each of the 29 plant types. The projectile identifiers and
            // SEED_PACKET_ID get no sun cost.
            registerPlantzSunCost(instance, method, TALL_NUT_ID);
            registerPlantzSunCost(instance, method, SPIKEWEED_ID);
            registerPlantzSunCost(instance, method, BEESHOOTER_ID);
            registerPlantzSunCost(instance, method, GATTLINGPEA_ID);
            registerPlantzSunCost(instance, method, STARFRUIT_ID);
            registerPlantzSunCost(instance, method, CATTAIL_ID);
            registerPlantzSunCost(instance, method, MAGNET_SHROOM_ID);
            registerPlantzSunCost(instance, method, SQUASH_ID);
            registerPlantzSunCost(instance, method, MURKADAMIA_NUT_ID);
            registerPlantzSunCost(instance, method, MAGIC_SHROOM_ID);
            registerPlantzSunCost(instance, method, PLANTERN_ID);
            registerPlantzSunCost(instance, method, DANDELION_ID);
            registerPlantzSunCost(instance, method, GLOOM_SHROOM_ID);
            registerPlantzSunCost(instance, method, MARIGOLD_ID);
            registerPlantzSunCost(instance, method, ZAPTAIL_ID);
            registerPlantzSunCost(instance, method, SWEETPEA_ID);
            registerPlantzSunCost(instance, method, SNAPDRAGON_ID);
            registerPlantzSunCost(instance, method, COLD_SNAPDRAGON_ID);
            registerPlantzSunCost(instance, method, GHOST_PEPPER_ID);
            registerPlantzSunCost(instance, method, ICEBERG_LETTUCE_ID);
            registerPlantzSunCost(instance, method, ALOE_ID);
            registerPlantzSunCost(instance, method, TORCHWOOD_ID);
            registerPlantzSunCost(instance, method, PRIMAL_POTATOMINE_ID);
            registerPlantzSunCost(instance, method, SPLITPEA_ID);
            registerPlantzSunCost(instance, method, ELECTRIC_CURRANT_ID);
            registerPlantzSunCost(instance, method, PRIMAL_SUNFLOWER_ID);
            registerPlantzSunCost(instance, method, PRIMAL_PEASHOOTER_ID);
            registerPlantzSunCost(instance, method, PRIMAL_WALLNUT_ID);
            registerPlantzSunCost(instance, method, THREEPEATER_ID);
        } catch (ReflectiveOperationException ignored) {
        }
    }

    /**
     * Example: for TALL_NUT_ID this invokes putDefaultSunCost(qualeto:tall_nut,
     * QualeToConfig.sunCost(qualeto:tall_nut)), with the int boxed for Method.invoke and unboxed
     * for the int parameter.
     */
    private static void registerPlantzSunCost(
            Object instance,
            Method method,
            Identifier id
    ) throws ReflectiveOperationException {
        // The cost comes from QualeToConfig, so the config must already be loaded when this
        // runs.
        method.invoke(instance, id, QualeToConfig.sunCost(id));
    }

    /**
     * Builds Tall-nut attributes through the plantz PlantAttributes helper's apply method,
     * starting from a fresh Mob.createMobAttributes builder. If the class, constructor or method
     * cannot be reached, it uses the local builder in the catch with the same numbers.
     */
    private static AttributeSupplier.Builder createTallNutAttributes() {
        try {
            Class<?> attributesClass = Class.forName("joshxviii.plantz.entity.plant.Plant$Companion$PlantAttributes");
            // The constructor must take exactly six doubles then an int. A different signature
            // raises NoSuchMethodException and selects the fallback.
            Constructor<?> constructor = attributesClass.getDeclaredConstructor(
                    double.class,
                    double.class,
                    double.class,
                    double.class,
                    double.class,
                    double.class,
                    int.class
            );
            // The constructor may not be public, so access is opened before newInstance.
            constructor.setAccessible(true);
            // The values 80, 1.5, 0.001, 14 and the zeros also appear in the fallback builder. The
            // trailing int has no counterpart there.
            Object plantAttributes = constructor.newInstance(80.0D, 1.5D, 0.001D, 0.0D, 14.0D, 0.0D, 5);
            // An exception thrown inside apply arrives as InvocationTargetException, which is a
            // ReflectiveOperationException, so it also leads to the fallback.
            return (AttributeSupplier.Builder) attributesClass
                    .getMethod("apply", AttributeSupplier.Builder.class)
                    .invoke(plantAttributes, Mob.createMobAttributes());
        } catch (ReflectiveOperationException ignored) {
            // Like the other nut builders, the fallback sets ATTACK_KNOCKBACK and ARMOR instead of
            // the KNOCKBACK_RESISTANCE that the other plant builders use.
            return Mob.createMobAttributes()
                    .add(Attributes.MAX_HEALTH, 80.0D)
                    .add(Attributes.FOLLOW_RANGE, 14.0D)
                    .add(Attributes.ATTACK_DAMAGE, 1.5D)
                    .add(Attributes.ATTACK_KNOCKBACK, 0.001D)
                    .add(Attributes.MOVEMENT_SPEED, 0.0D)
                    .add(Attributes.ARMOR, 0.0D);
        }
    }

    /**
     * This and most builders below share one shape: MOVEMENT_SPEED 0 keeps the plant still, and
     * KNOCKBACK_RESISTANCE 1.0, the attribute's maximum, stops hits from pushing it. Only health,
     * follow range and attack damage vary between them.
     */
    private static AttributeSupplier.Builder createSpikeweedAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 1.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Shared by BeeShooter, Gatling Pea, Starfruit and Magic Shroom. Its numbers equal those of
     * the Sweet Pea and Primal Peashooter builders.
     */
    private static AttributeSupplier.Builder createBeeShooterAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 14.0D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Cattail's 5 damage with a 14-block follow range, the same range as the shooter builders.
     */
    private static AttributeSupplier.Builder createCattailAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 14.0D)
                .add(Attributes.ATTACK_DAMAGE, 5.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Zero attack damage with an 8-block follow range.
     */
    private static AttributeSupplier.Builder createMagnetShroomAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 8.0D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * 180 damage with only a 3-block follow range. Primal Potato Mine uses the same 180 damage
     * with a follow range of 0.
     */
    private static AttributeSupplier.Builder createSquashAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 3.0D)
                .add(Attributes.ATTACK_DAMAGE, 180.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * 35 health matches the value createMurkadamiaNut forces on the instance, so the registered
     * default and the constructed mob agree.
     */
    private static AttributeSupplier.Builder createMurkadamiaNutAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 35.0D)
                .add(Attributes.FOLLOW_RANGE, 14.0D)
                .add(Attributes.ATTACK_DAMAGE, 1.5D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.001D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.ARMOR, 0.0D);
    }

    private static AttributeSupplier.Builder createWallnutAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 25.0D)
                .add(Attributes.FOLLOW_RANGE, 14.0D)
                .add(Attributes.ATTACK_DAMAGE, 1.5D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.001D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.ARMOR, 0.0D);
    }

    /**
     * 50 health matches createPrimalWallnut. The other values equal the Tall-nut fallback.
     */
    private static AttributeSupplier.Builder createPrimalWallnutAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 50.0D)
                .add(Attributes.FOLLOW_RANGE, 14.0D)
                .add(Attributes.ATTACK_DAMAGE, 1.5D)
                .add(Attributes.ATTACK_KNOCKBACK, 0.001D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.ARMOR, 0.0D);
    }

    /**
     * Shared by Plantern, Marigold, Aloe and Primal Sunflower, with zero follow range and zero
     * attack damage.
     */
    private static AttributeSupplier.Builder createPlanternAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Like the Plantern builder but with 25 health.
     */
    private static AttributeSupplier.Builder createTorchwoodAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 25.0D)
                .add(Attributes.FOLLOW_RANGE, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Dandelion's own builder, with 4 damage over a 14-block follow range.
     */
    private static AttributeSupplier.Builder createDandelionAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 14.0D)
                .add(Attributes.ATTACK_DAMAGE, 4.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * 1.5 damage over a 5-block follow range.
     */
    private static AttributeSupplier.Builder createGloomShroomAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 5.0D)
                .add(Attributes.ATTACK_DAMAGE, 1.5D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * 1.25 damage over a 4-block follow range.
     */
    private static AttributeSupplier.Builder createZaptailAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 4.0D)
                .add(Attributes.ATTACK_DAMAGE, 1.25D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Shared by Sweet Pea, Split Pea and Threepeater.
     */
    private static AttributeSupplier.Builder createSweetPeaAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 14.0D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * 6 damage over an 8-block follow range. The cold variant below has zero damage and a 7-block
     * range.
     */
    private static AttributeSupplier.Builder createSnapdragonAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 8.0D)
                .add(Attributes.ATTACK_DAMAGE, 6.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    private static AttributeSupplier.Builder createColdSnapdragonAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 7.0D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * 30 damage over an 8-block follow range, the highest damage after the two 180-damage
     * builders.
     */
    private static AttributeSupplier.Builder createGhostPepperAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 8.0D)
                .add(Attributes.ATTACK_DAMAGE, 30.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * 180 damage with zero follow range, the same damage as Squash.
     */
    private static AttributeSupplier.Builder createPrimalPotatoMineAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 180.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * 5 damage over a 5-block follow range.
     */
    private static AttributeSupplier.Builder createElectricCurrantAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 5.0D)
                .add(Attributes.ATTACK_DAMAGE, 5.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Same numbers as the BeeShooter and Sweet Pea builders.
     */
    private static AttributeSupplier.Builder createPrimalPeashooterAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.FOLLOW_RANGE, 14.0D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * At 8, the lowest max health of any plant here; every other builder gives 20 or more.
     */
    private static AttributeSupplier.Builder createIcebergLettuceAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 8.0D)
                .add(Attributes.FOLLOW_RANGE, 0.0D)
                .add(Attributes.ATTACK_DAMAGE, 0.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D);
    }

    /**
     * Tries each name in order and returns the first class that loads. If none load, it throws the
     * failure from the last name. For createWallNutVariant, the plants package wins when both
     * packages exist.
     */
    private static Class<?> findClass(String... names) throws ClassNotFoundException {
        ClassNotFoundException last = null;
        for (String name : names) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                last = e;
            }
        }
        // last stays null only when no names were given, in which case a message-less
        // ClassNotFoundException is thrown.
        throw last == null ? new ClassNotFoundException() : last;
    }

    /**
     * Placement predicate for every plant passed to registerPlantSpawn. The checks run from
     * cheapest to costliest, so the entity search only happens after the ground and clearance
     * tests pass.
     */
    private static boolean checkPlantSpawnRules(
            EntityType<? extends Mob> type,
            LevelAccessor level,
            EntitySpawnReason spawnReason,
            BlockPos pos,
            RandomSource random
    ) {
        // The block under the spawn position must be in the plantz:plantable block tag. An empty
        // or missing tag therefore blocks every natural plant spawn.
        BlockState below = level.getBlockState(pos.below());
        if (!below.is(PLANTABLE)) {
            return false;
        }

        // Rounds the type's height up, with a minimum of 1. Spikeweed's 0.35 gives 1, Squash's
        // 1.15 gives 2, and Tall-nut's 2.0 gives 2.
        int height = Math.max(1, (int) Math.ceil(type.getHeight()));
        for (int i = 0; i < height; i++) {
            BlockPos occupied = pos.above(i);
            // Tests the collision shape rather than requiring air, so grass, flowers and other
            // non-colliding blocks in the way do not stop a spawn.
            if (!level.getBlockState(occupied).getCollisionShape(level, occupied).isEmpty()) {
                return false;
            }
        }

        // Only spawn when no living plant is within 32 blocks.
        AABB area = new AABB(pos).inflate(32.0D);
        // Membership is read through each mob's type holder against the plantz:plant tag. Mobs
        // that are dead but still in the level are not counted.
        Predicate<Mob> existingPlants = mob -> mob.isAlive() && mob.getType().builtInRegistryHolder().is(PLANT);
        // new AABB(pos) is the one-block cube at pos, and inflating it by 32 on every side gives a
        // 65 by 65 by 65 box. The limit is therefore per axis rather than a sphere, and any
        // matching mob inside it rejects the spawn.
        return level.getEntitiesOfClass(Mob.class, area, existingPlants).isEmpty();
    }
}
