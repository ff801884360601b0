/*
 * A seed-packet item that records which plant it holds and spawns that plant when used on a block
 * on the server. The plant type is read from the stack through a chain of fallbacks: typed entity
 * data, the raw "id" in that data, a legacy entity_type string in custom data, and then a plant
 * name. Two tables map plant names and entity types in both directions. Placement checks the
 * license, a resolvable type, the supporting block, collision, one plant per block and sun
 * affordability, discarding the unspawned mob at each failure. Sun is charged and a packet used up
 * only after the mob has been added to the world.
 */
package com.qualeto;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class QualeToSeedPacketItem extends Item {
    /**
     * Custom-data keys on the stack: a plant name, a legacy entity-type id, and a per-stack sun
     * price that overrides the config.
     */
    private static final String PLANT_KEY = "plant";
    private static final String ENTITY_TYPE_KEY = "entity_type";
    private static final String SUN_COST_KEY = "sun_cost";
    /**
     * Block tag used when a plant has no canSurviveOn method of its own; also exposed through
     * plantableTag.
     */
    private static final TagKey<Block> PLANTABLE = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("plantz", "plantable"));
    /**
     * Entity tag that marks a mob as a plant for the one-plant-per-block check, alongside the
     * explicit type list in isPlant.
     */
    private static final TagKey<EntityType<?>> PLANT = TagKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("plantz", "plant"));

    public QualeToSeedPacketItem(Properties properties) {
        super(properties);
    }

    /**
     * Unknown plant names give ItemStack.EMPTY rather than a packet.
     */
    public static ItemStack stackFor(String plant) {
        EntityType<?> entityType = typeForPlant(plant);
        return entityType == null ? ItemStack.EMPTY : stackFor(entityType);
    }

    /**
     * Only types in the plant table get a packet; the entity data holds just the type with an
     * empty tag.
     */
    public static ItemStack stackFor(EntityType<?> entityType) {
        String plant = plantForType(entityType);
        if (plant == null) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = new ItemStack(QualeTo.SEED_PACKET);
        stack.set(DataComponents.ENTITY_DATA, TypedEntityData.of(entityType, new CompoundTag()));
        return stack;
    }

    @Override
    public Component getName(ItemStack stack) {
        // Unreadable stacks fall back to tall_nut, giving the key
        // item.qualeto.seed_packet.tall_nut.
        return Component.translatable("item.qualeto.seed_packet." + plantFromStack(stack));
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            Item.TooltipContext context,
            TooltipDisplay tooltipComponent,
            Consumer<Component> tooltip,
            TooltipFlag flag
    ) {
        super.appendHoverText(stack, context, tooltipComponent, tooltip, flag);
        // The tooltip line shows the same price that useOn will charge, in gold and not italic.
        tooltip.accept(Component.translatable(
                "component.sun_cost",
                sunCostFromStack(stack)
        ).withStyle(style -> style.withColor(ChatFormatting.GOLD).withItalic(false)));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel() instanceof ServerLevel serverLevel)) {
            // The client reports success so the use goes through on its side; all real checks and
            // spawning happen on the server.
            return InteractionResult.SUCCESS;
        }

        Player player = context.getPlayer();
        // Planting is blocked while the license check is not passed.
        if (!QualeToLicense.isEnabled()) {
            if (player != null) {
                player.sendOverlayMessage(
                        Component.translatable(QualeToLicense.disabledMessageKey())
                                .withStyle(ChatFormatting.RED)
                );
            }
            return InteractionResult.FAIL;
        }

        // Null here means none of the fallbacks in typeFromStack found a usable type.
        EntityType<? extends Mob> entityType = typeFromStack(context.getItemInHand());
        if (entityType == null) {
            return InteractionResult.FAIL;
        }

        BlockPos clickedPos = context.getClickedPos();
        Direction clickedFace = context.getClickedFace();
        // A clicked block with no collision shape is planted into directly; otherwise the plant
        // goes on the neighbour across the clicked face. For example, clicking the top of solid
        // ground at y=64 places the plant at y=65.
        BlockPos spawnPos = serverLevel.getBlockState(clickedPos).getCollisionShape(serverLevel, clickedPos).isEmpty()
                ? clickedPos
                : clickedPos.relative(clickedFace);

        // The mob is created but not yet in the world, so every rejection below has to discard it.
        var entity = entityType.create(
                serverLevel,
                EntityType.createDefaultStackConfig(serverLevel, context.getItemInHand(), context.getPlayer()),
                spawnPos,
                EntitySpawnReason.SPAWN_ITEM_USE,
                true,
                clickedFace == Direction.UP
        );
        if (!(entity instanceof Mob mob)) {
            return InteractionResult.FAIL;
        }

        // Survival is judged on the block directly under the spawn position.
        if (!canSurviveOnBlock(mob, serverLevel.getBlockState(spawnPos.below()))) {
            mob.discard();
            sendCannotSurvive(player);
            return InteractionResult.FAIL;
        }
        // A spawn block with a collision shape is allowed only if that shape's bounds stay clear
        // of the mob's box.
        if (intersectsSpawnBlock(serverLevel, spawnPos, mob)) {
            mob.discard();
            sendCannotSurvive(player);
            return InteractionResult.FAIL;
        }

        // One plant per block.
        if (hasPlantAt(serverLevel, spawnPos)) {
            mob.discard();
            if (player != null) {
                player.sendOverlayMessage(
                        Component.translatable("message.plantz.already_planted")
                                .withStyle(ChatFormatting.RED)
                );
            }
            return InteractionResult.FAIL;
        }

        // Check the sun cost now, charge it only once the plant is placed.
        int sunCost = sunCostFromStack(context.getItemInHand());
        // canAfford sends its own message when the player is short, so none is sent here.
        if (!canAfford(player, sunCost)) {
            mob.discard();
            return InteractionResult.FAIL;
        }

        // The plant faces back toward the player. A player looking north produces a plant turned
        // to the south.
        float yRot = context.getHorizontalDirection().getOpposite().toYRot();
        mob.setYHeadRot(yRot);
        mob.setYBodyRot(yRot);
        mob.setYRot(yRot);

        if (player != null) {
            // The owner is set before the mob joins the world, so the shovel ownership check can
            // recognise this player.
            QualeToOwnership.tameAsOwner(mob, player);
        }

        // If the world rejects the mob, nothing has been charged yet and the packet is kept.
        if (!serverLevel.addFreshEntity(mob)) {
            mob.discard();
            return InteractionResult.FAIL;
        }
        consumeSun(player, sunCost);
        // Players with infinite materials keep the packet, and consumeSun likewise charges them
        // nothing.
        if (player != null && !player.hasInfiniteMaterials()) {
            context.getItemInHand().consume(1, player);
        }
        serverLevel.gameEvent(context.getPlayer(), GameEvent.ENTITY_PLACE, spawnPos);
        return InteractionResult.SUCCESS_SERVER;
    }

    /** Ask the mob's canSurviveOn(BlockState) reflectively if it has one; otherwise fall back to the plantable tag. */
    private static boolean canSurviveOnBlock(Mob mob, BlockState state) {
        // getMethod finds only public methods. A missing method, an exception thrown by the call
        // or a non-Boolean result all fall through to the tag check.
        try {
            Object result = mob.getClass().getMethod("canSurviveOn", BlockState.class)
                    .invoke(mob, state);
            if (result instanceof Boolean plantable) {
                return plantable;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return state.is(PLANTABLE);
    }

    private static boolean intersectsSpawnBlock(ServerLevel serverLevel, BlockPos pos, Mob mob) {
        VoxelShape shape = serverLevel.getBlockState(pos).getCollisionShape(serverLevel, pos);
        if (shape.isEmpty()) {
            return false;
        }
        // Collision shape bounds are relative to the block's corner, so the mob's box is shifted
        // into the same local space. With the block at x=10 and the box starting at x=10.2, the
        // local start is 0.2. Only the overall bounds of the shape are tested, not each of its
        // boxes.
        return mob.getBoundingBox().move(-pos.getX(), -pos.getY(), -pos.getZ()).intersects(shape.bounds());
    }

    /** Alive and either tagged plantz:plant or one of this mod's plant types. */
    private static boolean isPlant(Mob mob) {
        // Dead plants do not occupy a block.
        if (!mob.isAlive()) {
            return false;
        }
        // The explicit list matches the types in typeForPlant, so these plants count even when
        // they are missing from the tag.
        return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(mob.getType()).is(PLANT)
                || mob.getType() == QualeTo.TALL_NUT
                || mob.getType() == QualeTo.SPIKEWEED
                || mob.getType() == QualeTo.BEESHOOTER
                || mob.getType() == QualeTo.GATTLINGPEA
                || mob.getType() == QualeTo.STARFRUIT
                || mob.getType() == QualeTo.CATTAIL
                || mob.getType() == QualeTo.MAGNET_SHROOM
                || mob.getType() == QualeTo.SQUASH
                || mob.getType() == QualeTo.MURKADAMIA_NUT
                || mob.getType() == QualeTo.MAGIC_SHROOM
                || mob.getType() == QualeTo.PLANTERN
                || mob.getType() == QualeTo.DANDELION
                || mob.getType() == QualeTo.GLOOM_SHROOM
                || mob.getType() == QualeTo.MARIGOLD
                || mob.getType() == QualeTo.ZAPTAIL
                || mob.getType() == QualeTo.SWEETPEA
                || mob.getType() == QualeTo.SNAPDRAGON
                || mob.getType() == QualeTo.COLD_SNAPDRAGON
                || mob.getType() == QualeTo.GHOST_PEPPER
                || mob.getType() == QualeTo.ICEBERG_LETTUCE
                || mob.getType() == QualeTo.ALOE
                || mob.getType() == QualeTo.TORCHWOOD
                || mob.getType() == QualeTo.PRIMAL_POTATOMINE
                || mob.getType() == QualeTo.SPLITPEA
                || mob.getType() == QualeTo.ELECTRIC_CURRANT
                || mob.getType() == QualeTo.PRIMAL_SUNFLOWER
                || mob.getType() == QualeTo.PRIMAL_PEASHOOTER
                || mob.getType() == QualeTo.PRIMAL_WALLNUT
                || mob.getType() == QualeTo.THREEPEATER;
    }

    private static boolean hasPlantAt(ServerLevel level, BlockPos pos) {
        // The search box reaches 1.5 blocks sideways and 1 block up and down.
        // occupiesPlantingBlock then narrows matches to the exact column.
        AABB box = new AABB(pos).inflate(1.5D, 1.0D, 1.5D);
        return !level.getEntitiesOfClass(Mob.class, box, mob ->
                isPlant(mob) && occupiesPlantingBlock(mob, pos)).isEmpty();
    }

    private static boolean occupiesPlantingBlock(Mob mob, BlockPos pos) {
        // A plant blocks the spot when its feet are in the same x/z block and within 1.5
        // vertically. With pos.y = 65, a plant standing at y = 64.0 (a difference of 1.0) still
        // counts.
        return Mth.floor(mob.getX()) == pos.getX()
                && Mth.floor(mob.getZ()) == pos.getZ()
                && Math.abs(mob.getY() - pos.getY()) < 1.5D;
    }

    @SuppressWarnings("unchecked")
    public static EntityType<? extends Mob> typeFromStack(ItemStack stack) {
        TypedEntityData<EntityType<?>> entityData = stack.get(DataComponents.ENTITY_DATA);
        // The typed entity data is tried first; mobType rejects anything that is neither a Mob
        // subclass nor a plant type.
        EntityType<? extends Mob> type = mobType(entityData == null ? null : entityData.type());
        if (type != null) {
            return type;
        }
        type = typeFromEntityDataTag(entityData);
        if (type != null) {
            return type;
        }

        // A legacy entity_type string in custom data. tryParse gives null for malformed ids, and
        // unregistered ids resolve to null.
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData != null) {
            String rawType = customData.copyTag().getStringOr(ENTITY_TYPE_KEY, "");
            if (!rawType.isBlank()) {
                Identifier id = Identifier.tryParse(rawType);
                EntityType<?> legacyType = id == null ? null : BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null);
                type = mobType(legacyType);
                if (type != null) {
                    return type;
                }
            }
        }
        // As a last resort, the plant name is mapped through the table, which yields null for
        // unknown names.
        String plant = plantFromCustomData(stack);
        return plant == null ? null : typeForPlant(plant);
    }

    /** Resolves the type from the raw "id" field of the entity data tag. */
    @SuppressWarnings("unchecked")
    private static EntityType<? extends Mob> typeFromEntityDataTag(TypedEntityData<EntityType<?>> entityData) {
        if (entityData == null) {
            return null;
        }
        String rawType = entityData.getUnsafe().getStringOr("id", "");
        if (rawType.isBlank()) {
            return null;
        }
        Identifier id = Identifier.tryParse(rawType);
        return mobType(id == null ? null : BuiltInRegistries.ENTITY_TYPE.getOptional(id).orElse(null));
    }

    @SuppressWarnings("unchecked")
    private static EntityType<? extends Mob> mobType(EntityType<?> entityType) {
        // Plant types are accepted even when their base class fails the Mob test; the cast relies
        // on that.
        return entityType != null && (Mob.class.isAssignableFrom(entityType.getBaseClass()) || plantForType(entityType) != null)
                ? (EntityType<? extends Mob>) entityType
                : null;
    }

    /**
     * Must stay in sync with plantForType and isPlant when a plant is added, or its packets will
     * not resolve.
     */
    private static EntityType<? extends Mob> typeForPlant(String plant) {
        return switch (plant) {
            case "tall_nut" -> QualeTo.TALL_NUT;
            case "spikeweed" -> QualeTo.SPIKEWEED;
            case "beeshooter" -> QualeTo.BEESHOOTER;
            case "gattlingpea" -> QualeTo.GATTLINGPEA;
            case "starfruit" -> QualeTo.STARFRUIT;
            case "cattail" -> QualeTo.CATTAIL;
            case "magnet_shroom" -> QualeTo.MAGNET_SHROOM;
            case "squash" -> QualeTo.SQUASH;
            case "murkadamia_nut" -> QualeTo.MURKADAMIA_NUT;
            case "magic_shroom" -> QualeTo.MAGIC_SHROOM;
            case "plantern" -> QualeTo.PLANTERN;
            case "dandelion" -> QualeTo.DANDELION;
            case "gloom_shroom" -> QualeTo.GLOOM_SHROOM;
            case "marigold" -> QualeTo.MARIGOLD;
            case "zaptail" -> QualeTo.ZAPTAIL;
            case "sweetpea" -> QualeTo.SWEETPEA;
            case "snapdragon" -> QualeTo.SNAPDRAGON;
            case "cold_snapdragon" -> QualeTo.COLD_SNAPDRAGON;
            case "ghost_pepper" -> QualeTo.GHOST_PEPPER;
            case "iceberg_lettuce" -> QualeTo.ICEBERG_LETTUCE;
            case "aloe" -> QualeTo.ALOE;
            case "torchwood" -> QualeTo.TORCHWOOD;
            case "primal_potatomine" -> QualeTo.PRIMAL_POTATOMINE;
            case "splitpea" -> QualeTo.SPLITPEA;
            case "electric_currant" -> QualeTo.ELECTRIC_CURRANT;
            case "primal_sunflower" -> QualeTo.PRIMAL_SUNFLOWER;
            case "primal_peashooter" -> QualeTo.PRIMAL_PEASHOOTER;
            case "primal_wallnut" -> QualeTo.PRIMAL_WALLNUT;
            case "threepeater" -> QualeTo.THREEPEATER;
            default -> null;
        };
    }

    /**
     * The inverse of typeForPlant; any type that is not a plant returns null.
     */
    public static String plantForType(EntityType<?> entityType) {
        if (entityType == QualeTo.TALL_NUT) {
            return "tall_nut";
        }
        if (entityType == QualeTo.SPIKEWEED) {
            return "spikeweed";
        }
        if (entityType == QualeTo.BEESHOOTER) {
            return "beeshooter";
        }
        if (entityType == QualeTo.GATTLINGPEA) {
            return "gattlingpea";
        }
        if (entityType == QualeTo.STARFRUIT) {
            return "starfruit";
        }
        if (entityType == QualeTo.CATTAIL) {
            return "cattail";
        }
        if (entityType == QualeTo.MAGNET_SHROOM) {
            return "magnet_shroom";
        }
        if (entityType == QualeTo.SQUASH) {
            return "squash";
        }
        if (entityType == QualeTo.MURKADAMIA_NUT) {
            return "murkadamia_nut";
        }
        if (entityType == QualeTo.MAGIC_SHROOM) {
            return "magic_shroom";
        }
        if (entityType == QualeTo.PLANTERN) {
            return "plantern";
        }
        if (entityType == QualeTo.DANDELION) {
            return "dandelion";
        }
        if (entityType == QualeTo.GLOOM_SHROOM) {
            return "gloom_shroom";
        }
        if (entityType == QualeTo.MARIGOLD) {
            return "marigold";
        }
        if (entityType == QualeTo.ZAPTAIL) {
            return "zaptail";
        }
        if (entityType == QualeTo.SWEETPEA) {
            return "sweetpea";
        }
        if (entityType == QualeTo.SNAPDRAGON) {
            return "snapdragon";
        }
        if (entityType == QualeTo.COLD_SNAPDRAGON) {
            return "cold_snapdragon";
        }
        if (entityType == QualeTo.GHOST_PEPPER) {
            return "ghost_pepper";
        }
        if (entityType == QualeTo.ICEBERG_LETTUCE) {
            return "iceberg_lettuce";
        }
        if (entityType == QualeTo.ALOE) {
            return "aloe";
        }
        if (entityType == QualeTo.TORCHWOOD) {
            return "torchwood";
        }
        if (entityType == QualeTo.PRIMAL_POTATOMINE) {
            return "primal_potatomine";
        }
        if (entityType == QualeTo.SPLITPEA) {
            return "splitpea";
        }
        if (entityType == QualeTo.ELECTRIC_CURRANT) {
            return "electric_currant";
        }
        if (entityType == QualeTo.PRIMAL_SUNFLOWER) {
            return "primal_sunflower";
        }
        if (entityType == QualeTo.PRIMAL_PEASHOOTER) {
            return "primal_peashooter";
        }
        if (entityType == QualeTo.PRIMAL_WALLNUT) {
            return "primal_wallnut";
        }
        if (entityType == QualeTo.THREEPEATER) {
            return "threepeater";
        }
        return null;
    }

    public static TagKey<Block> plantableTag() {
        return PLANTABLE;
    }

    private static void sendCannotSurvive(Player player) {
        if (player != null) {
            player.sendOverlayMessage(Component.translatable("message.plantz.cannot_survive").withStyle(ChatFormatting.RED));
        }
    }

    private static String plantFromStack(ItemStack stack) {
        String plant = plantFromCustomData(stack);
        if (plant != null) {
            return plant;
        }
        TypedEntityData<EntityType<?>> entityData = stack.get(DataComponents.ENTITY_DATA);
        plant = entityData == null ? null : plantForType(entityData.type());
        // A plant name in custom data wins over the entity data, and tall_nut is the final
        // default.
        return plant == null ? "tall_nut" : plant;
    }

    private static String plantFromCustomData(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null) {
            return null;
        }
        String plant = customData.copyTag().getStringOr(PLANT_KEY, "");
        // A blank or missing plant entry counts as absent.
        return plant.isBlank() ? null : plant;
    }

    /** The stack's own sun_cost tag, falling back to the plant's configured price. */
    private static int sunCostFromStack(ItemStack stack) {
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag tag = customData == null ? null : customData.copyTag();
        String plant = plantFromStack(stack);
        // A sun_cost entry on the stack overrides the config. A stack carrying sun_cost 50 costs
        // 50; without it, the config price for qualeto:<plant> applies, and that is the tall_nut
        // price when the plant is unknown.
        return tag == null ? sunCostFor(plant) : tag.getIntOr(SUN_COST_KEY, sunCostFor(plant));
    }

    private static int sunCostFor(String plant) {
        // The config is keyed by qualeto:<plant>, using the same names as typeForPlant.
        return QualeToConfig.sunCost(Identifier.fromNamespaceAndPath("qualeto", plant));
    }

    // --- plantz sun currency ---------------------------------------------
    // The sun item is looked up reflectively; if it can't be found, planting is free.

    private static Item plantzSunItem() {
        try {
            // Reads the public static SUN field of the other mod's item class. Any reflective
            // failure yields null, which makes planting free. The lookup is repeated on every
            // call.
            return (Item) Class.forName("joshxviii.plantz.PazItems").getField("SUN").get(null);
        } catch (ReflectiveOperationException reflectionFallback) {
            return null;
        }
    }

    private static boolean canAfford(Player player, int sunCost) {
        // Null players, players with infinite materials and non-positive costs are always able to
        // afford a plant.
        if (player == null || player.hasInfiniteMaterials() || sunCost <= 0) {
            return true;
        }
        Item sun = plantzSunItem();
        if (sun == null) {
            return true;
        }
        // Counts matching stacks across every inventory slot.
        int held = countSun(player.getInventory(), sun);
        if (held >= sunCost) {
            return true;
        }
        // The message reports both the amount held and the amount needed.
        player.sendSystemMessage(Component.translatable(
                "message.plantz.not_enough_sun", held, sunCost
        ));
        return false;
    }

    private static int countSun(Inventory inventory, Item sun) {
        int count = 0;
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack invStack = inventory.getItem(i);
            if (invStack.getItem() == sun) {
                count += invStack.getCount();
            }
        }
        return count;
    }

    private static void consumeSun(Player player, int sunCost) {
        if (player == null || player.hasInfiniteMaterials() || sunCost <= 0) {
            return;
        }
        Item sun = plantzSunItem();
        if (sun == null) {
            return;
        }
        Inventory inventory = player.getInventory();
        int remaining = sunCost;
        // Takes sun from the lowest slot index upward until the cost is met; canAfford has already
        // confirmed there is enough. With a cost of 75 and two stacks of 50, it takes 50 and then
        // 25.
        for (int i = 0; i < inventory.getContainerSize() && remaining > 0; i++) {
            ItemStack invStack = inventory.getItem(i);
            if (invStack.getItem() == sun) {
                int taken = Math.min(remaining, invStack.getCount());
                invStack.shrink(taken);
                remaining -= taken;
            }
        }
    }
}
