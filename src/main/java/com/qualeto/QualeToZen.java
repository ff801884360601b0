/*
 * Runs a seed-growing cycle for owned plant mobs that are not Plant instances and keeps per-entity
 * counters in a static map keyed by UUID. zenState turns those counters and the block below into a
 * stage: soil, then water, then a timed wait that tick counts down, then sun. processWaterItem and
 * processSunItem advance the stages, and enough sun awards a seed packet and resets the counters.
 * The sun item also tames unowned plants, with a chance based on their cost. save and load persist
 * the counters, while the items, the pot block and the taming threshold are looked up by
 * reflection with fallbacks.
 */
package com.qualeto;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import joshxviii.plantz.entity.plant.Plant;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class QualeToZen {
    private static final String RECEIVED_WATER_KEY = "plantz:ReceivedWater";
    private static final String RECEIVED_SUN_KEY = "plantz:ReceivedSun";
    private static final String SEED_GROW_TIME_KEY = "plantz:SeedGrowTime";
    /**
     * Written next to the grow time, or -1 when no wait remains; load reads it only when the
     * grow-time key is absent.
     */
    private static final String COOLDOWN_KEY = "plantz:Cooldown";
    /**
     * Used when the taming threshold cannot be read by reflection.
     */
    private static final int FALLBACK_TAMING_THRESHOLD = 30;

    /**
     * One State per entity UUID, shared by every level and created on first lookup through
     * state().
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    private QualeToZen() {
    }

    public static void tick(Mob mob) {
        // Each call lowers the water cooldown by one until it reaches zero, and creates the
        // entity's State if it is missing.
        if (mob.level().isClientSide() || !QualeToEntityTags.isPlant(mob) || shouldUsePlantzNativeGrowth(mob)) {
            return;
        }
        State state = state(mob);
        if (state.seedGrowCooldown > 0) {
            state.seedGrowCooldown--;
        }
    }

    public static InteractionResult processSunItem(LivingEntity entity, Player player, ItemStack stack, InteractionHand hand) {
        // PASS leaves the interaction to other handlers on the client or when the held item is not
        // the sun item.
        if (!(entity.level() instanceof ServerLevel serverLevel) || !stack.is(plantzSunItem())) {
            return InteractionResult.PASS;
        }
        if (shouldUsePlantzNativeGrowth(entity)) {
            return InteractionResult.PASS;
        }

        // Wild plant: when taming is allowed, one sun item is used up whether or not the roll
        // succeeds.
        if (!QualeToOwnership.hasOwner(entity)) {
            if (!QualeToConfig.allowWildTaming()) {
                return InteractionResult.FAIL;
            }
            consume(stack, player);
            double chance = tameChance(entity);
            boolean tamed = entity.getRandom().nextDouble() < chance;
            // Pitch rises with chance, from 0.92 at the 0.02 floor to 1.9 for a certain tame.
            entity.playSound(SoundEvents.BUBBLE_POP, 1.0F, 0.9F + (float) chance);
            spawnTameParticles(serverLevel, entity, tamed);
            if (tamed) {
                QualeToOwnership.tameAsOwner(entity, player);
                player.sendOverlayMessage(Component.literal("Plant tamed").withStyle(ChatFormatting.GREEN));
            }
            return InteractionResult.SUCCESS_SERVER;
        }

        if (!QualeToOwnership.isOwner(entity, player)) {
            player.sendOverlayMessage(Component.translatable("message.plantz.not_yours", entity.getName()).withStyle(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }

        // The State is created before the config check, so a refused owner still gets an entry.
        State state = state(entity);
        if (!QualeToConfig.allowZenSeedGeneration()) {
            return InteractionResult.FAIL;
        }
        // Outside the sun stage the interaction succeeds with a soft pop, and no item is consumed.
        if (zenState(entity) != ZenState.SUN) {
            entity.playSound(SoundEvents.BUBBLE_POP, 0.6F, 0.7F);
            return InteractionResult.SUCCESS_SERVER;
        }

        consume(stack, player);
        state.receivedSun++;
        entity.playSound(SoundEvents.BUBBLE_POP, 1.0F, 1.15F);
        // Sun counts up across calls; reaching the required amount awards a packet, and
        // awardSeedPacket resets all counters once a packet is given.
        if (state.receivedSun >= sunRequiredForSeeds()) {
            awardSeedPacket(serverLevel, entity, player);
        }
        return InteractionResult.SUCCESS_SERVER;
    }

    public static InteractionResult processWaterItem(LivingEntity entity, Player player, ItemStack stack, InteractionHand hand) {
        if (!(entity.level() instanceof ServerLevel serverLevel) || !isWaterItem(stack)) {
            return InteractionResult.PASS;
        }
        if (shouldUsePlantzNativeGrowth(entity)) {
            return InteractionResult.PASS;
        }
        // Unowned plants fall through with PASS, unlike the sun item, which tames them.
        if (!QualeToOwnership.hasOwner(entity)) {
            return InteractionResult.PASS;
        }
        if (!QualeToOwnership.isOwner(entity, player)) {
            player.sendOverlayMessage(Component.translatable("message.plantz.not_yours", entity.getName()).withStyle(ChatFormatting.RED));
            return InteractionResult.FAIL;
        }
        // Past the owner check the result is SUCCESS_SERVER even when config or stage leaves
        // nothing to change.
        if (!QualeToConfig.allowZenSeedGeneration()) {
            return InteractionResult.SUCCESS_SERVER;
        }
        if (zenState(entity) != ZenState.WATER) {
            return InteractionResult.SUCCESS_SERVER;
        }

        State state = state(entity);
        // Watering is accepted only in the water stage and starts the timed wait; this code does
        // not consume the water item.
        state.receivedWater++;
        state.seedGrowCooldown = timeRequiredForSeeds(entity);
        entity.playSound(SoundEvents.BUCKET_EMPTY, 0.8F, 1.2F);
        return InteractionResult.SUCCESS_SERVER;
    }

    public static ZenState zenState(LivingEntity entity) {
        // Ownership and soil are checked first, so a plant moved off valid soil reports SOIL even
        // with counters set.
        if (!QualeToOwnership.hasOwner(entity) || !isOnValidSoil(entity)) {
            return ZenState.SOIL;
        }
        State state = state(entity);
        if (state.receivedWater <= 0) {
            return ZenState.WATER;
        }
        if (state.seedGrowCooldown > 0) {
            return ZenState.TIME;
        }
        return ZenState.SUN;
    }

    public static void awardSeedPacket(ServerLevel level, LivingEntity entity, Player player) {
        // An empty packet returns before the reset, so the counters stay and the next sun item
        // tries again.
        ItemStack packet = QualeToSeedPacketItem.stackFor(getZenGrownSeedType(entity));
        if (packet.isEmpty()) {
            return;
        }
        // When the inventory cannot take the packet, it drops half a block above the plant.
        if (!player.getInventory().add(packet)) {
            level.addFreshEntity(new ItemEntity(level, entity.getX(), entity.getY() + 0.5D, entity.getZ(), packet));
        }

        State state = state(entity);
        state.receivedSun = 0;
        state.receivedWater = 0;
        state.seedGrowCooldown = 0;
        entity.playSound(SoundEvents.EXPERIENCE_ORB_PICKUP, 0.8F, 1.2F);
    }

    public static EntityType<?> getZenGrownSeedType(LivingEntity entity) {
        return QualeToSeedMutations.forPlant(entity);
    }

    public static void save(Entity entity, ValueOutput output) {
        if (!QualeToEntityTags.isPlant(entity) || shouldUsePlantzNativeGrowth(entity)) {
            return;
        }
        // Plants never looked up through state() have no entry and save no keys.
        State state = STATES.get(entity.getUUID());
        if (state == null) {
            return;
        }
        output.putInt(RECEIVED_WATER_KEY, state.receivedWater);
        output.putInt(RECEIVED_SUN_KEY, state.receivedSun);
        output.putInt(SEED_GROW_TIME_KEY, state.seedGrowCooldown);
        output.putInt(COOLDOWN_KEY, state.seedGrowCooldown > 0 ? state.seedGrowCooldown : -1);
    }

    public static void load(Entity entity, ValueInput input) {
        if (!QualeToEntityTags.isPlant(entity) || shouldUsePlantzNativeGrowth(entity)) {
            return;
        }
        State state = state(entity);
        // Negative stored values clamp to 0, so a -1 read from the cooldown key means no wait.
        state.receivedWater = Math.max(0, input.getIntOr(RECEIVED_WATER_KEY, 0));
        state.receivedSun = Math.max(0, input.getIntOr(RECEIVED_SUN_KEY, 0));
        // Falls back to the cooldown key when no grow time was stored.
        state.seedGrowCooldown = Math.max(0, input.getIntOr(SEED_GROW_TIME_KEY, input.getIntOr(COOLDOWN_KEY, 0)));
    }

    private static State state(Entity entity) {
        // Creates and stores an empty State on first use, so every lookup through here adds an
        // entry.
        return STATES.computeIfAbsent(entity.getUUID(), ignored -> new State());
    }

    public static boolean shouldUsePlantzNativeGrowth(Entity entity) {
        // tick, both item handlers, save and load skip Plant instances.
        return entity instanceof Plant;
    }

    private static int timeRequiredForSeeds(LivingEntity entity) {
        int base = Math.max(1, QualeToConfig.seedGrowTime());
        // On a zen pot the base time is scaled and rounded, never below 1: base 1200 with
        // multiplier 0.5 gives 600.
        return isOnZenPlantPot(entity) ? Math.max(1, (int) Math.round(base * QualeToConfig.zenPotTimeMultiplier())) : base;
    }

    private static int sunRequiredForSeeds() {
        return Math.max(1, QualeToConfig.sunRequiredForSeed());
    }

    private static boolean isOnValidSoil(LivingEntity entity) {
        // Only the block directly under the entity's block position counts.
        BlockState soil = entity.level().getBlockState(entity.blockPosition().below());
        return soil.is(QualeToSeedPacketItem.plantableTag()) || isZenPlantPot(soil);
    }

    private static boolean isOnZenPlantPot(LivingEntity entity) {
        return isZenPlantPot(entity.level().getBlockState(entity.blockPosition().below()));
    }

    private static boolean isZenPlantPot(BlockState state) {
        Block zenPot = zenPlantPotBlock();
        // A null lookup is treated as no pot.
        return zenPot != null && state.is(zenPot);
    }

    private static Block zenPlantPotBlock() {
        // Looks the pot up by reflection first, then by registry id.
        try {
            Class<?> pazBlocks = Class.forName("joshxviii.plantz.PazBlocks");
            // Known field names are tried in order, and a missing field moves on to the next.
            for (String name : new String[] {"ZEN_PLANT_POT", "ZEN_POT", "PLANT_POT"}) {
                try {
                    Object value = pazBlocks.getField(name).get(null);
                    if (value instanceof Block block) {
                        return block;
                    }
                } catch (NoSuchFieldException ignored) {
                }
            }
            // Next comes any public Block field whose lowercased name contains zen; with several
            // such fields, getFields order decides which one wins.
            for (Field field : pazBlocks.getFields()) {
                Object value = field.get(null);
                if (value instanceof Block block) {
                    String lower = field.getName().toLowerCase(Locale.ROOT);
                    if (lower.contains("zen")) {
                        return block;
                    }
                }
            }
        } catch (ReflectiveOperationException ignored) {
        }
        // The registry id is the fallback when the class is missing or no field matched; the whole
        // lookup runs again on every call.
        return BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("plantz", "zen_plant_pot"));
    }

    private static boolean isWaterItem(ItemStack stack) {
        return stack.is(Items.WATER_BUCKET) || stack.is(plantzWateringCanItem());
    }

    /**
     * A missing class or field yields AIR.
     */
    private static Item plantzWateringCanItem() {
        try {
            Class<?> pazItems = Class.forName("joshxviii.plantz.PazItems");
            return (Item) pazItems.getField("WATERING_CAN").get(null);
        } catch (ReflectiveOperationException ignored) {
            return Items.AIR;
        }
    }

    /**
     * A missing class or field yields AIR.
     */
    private static Item plantzSunItem() {
        try {
            Class<?> pazItems = Class.forName("joshxviii.plantz.PazItems");
            return (Item) pazItems.getField("SUN").get(null);
        } catch (ReflectiveOperationException ignored) {
            return Items.AIR;
        }
    }

    /**
     * Cost is capped at the threshold and mapped to ((t-c)/(t+c))^3, clamped to 0.02..1: with
     * threshold 30, a cost of 10 gives (20/40)^3 = 0.125, a cost of 0 gives 1, and a cost of 30 or
     * more gives the 0.02 floor.
     */
    private static double tameChance(LivingEntity entity) {
        int threshold = tamingThreshold();
        int rawCost = QualeToConfig.sunCost(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
        int cappedCost = Math.min(rawCost, threshold);
        double ratio = (double) (threshold - cappedCost) / (threshold + cappedCost);
        return Math.max(0.02D, Math.min(1.0D, Math.pow(ratio, 3.0D)));
    }

    private static int tamingThreshold() {
        // Reads the private static config object and calls its getSunCostTamingThreshold; a
        // non-number result falls back to 30, and a number below 1 is raised to 1.
        try {
            Class<?> config = Class.forName("joshxviii.plantz.PazConfig");
            Field field = config.getDeclaredField("config");
            field.setAccessible(true);
            Object instance = field.get(null);
            Object value = instance.getClass().getMethod("getSunCostTamingThreshold").invoke(instance);
            return value instanceof Number number ? Math.max(1, number.intValue()) : FALLBACK_TAMING_THRESHOLD;
        } catch (ReflectiveOperationException ignored) {
            return FALLBACK_TAMING_THRESHOLD;
        }
    }

    private static void spawnTameParticles(ServerLevel level, LivingEntity entity, boolean tamed) {
        // Success shows 7 drifting hearts and failure 8 still smoke puffs, spread over half the
        // width and 35% of the height with a 0.15 minimum, starting 0.2 above the feet.
        SimpleParticleType particle = tamed ? ParticleTypes.HEART : ParticleTypes.SMOKE;
        int count = tamed ? 7 : 8;
        double spreadX = Math.max(0.15D, entity.getBbWidth() * 0.50D);
        double spreadY = Math.max(0.15D, entity.getBbHeight() * 0.35D);
        double speed = tamed ? 0.02D : 0.00D;
        level.sendParticles(particle, entity.getX(), entity.getY() + 0.20D, entity.getZ(), count, spreadX, spreadY, spreadX, speed);
    }

    private static void consume(ItemStack stack, Player player) {
        // Players with infinite materials keep the item.
        if (!player.hasInfiniteMaterials()) {
            stack.consume(1, player);
        }
    }

    /**
     * Stages in the order zenState reaches them.
     */
    public enum ZenState {
        SOIL,
        WATER,
        TIME,
        SUN
    }

    /**
     * awardSeedPacket resets all three counters together; tick counts seedGrowCooldown down.
     */
    private static final class State {
        private int receivedWater;
        private int receivedSun;
        private int seedGrowCooldown;
    }
}
