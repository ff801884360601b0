// Stand-in for Minecraft's LivingEntity: attributes, health, hurting with post-hit invulnerability, death, effects, hands and thawing.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class LivingEntity extends Entity {
    private static final int INVULNERABLE_TICKS = 20;

    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> handItems = new EnumMap<>(EquipmentSlot.class);
    private float health;
    // The amount of the hit that started the current invulnerability.
    protected float lastHurt;
    protected boolean dead;
    public float yBodyRot;
    public float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    // --- attributes and health ---

    /** This entity's instance of the attribute, or null when its type lacks it. */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    /** Only players (in creative) use items without using them up. */
    public boolean hasInfiniteMaterials() {
        return false;
    }

    public float getHealth() {
        return health;
    }

    /** Kept between 0 and the current max health. */
    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.08;
    }

    // --- hurting and death ---

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return isRemoved();
    }

    /**
     * Lowers health by the amount. A hit leaves invulnerableTime at 20, counted down each tick;
     * while it is above 10 a new hit counts only by how much it exceeds the last one, so an equal
     * or smaller hit is refused (false). Health reaching 0 kills the entity.
     */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerableTo(level, source) || isDeadOrDying()) {
            return false;
        }
        amount = Math.max(0.0F, amount);
        float dealt = amount;
        if (invulnerableTime > INVULNERABLE_TICKS / 2) {
            if (amount <= lastHurt) {
                return false;
            }
            dealt = amount - lastHurt;
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = INVULNERABLE_TICKS;
        }
        actuallyHurt(level, source, dealt);
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        setHealth(health - amount);
    }

    /** Death removes the entity from its level. */
    public void die(DamageSource source) {
        if (!dead) {
            dead = true;
            remove(RemovalReason.KILLED);
        }
    }

    // --- ticking ---

    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (level() instanceof ServerLevel serverLevel) {
            tickEffects(serverLevel);
        }
    }

    @Override
    public void tick() {
        super.tick();
        aiStep();
    }

    /** On the server, frozen ticks thaw by 2 a tick (nothing here keeps an entity in powder snow). */
    public void aiStep() {
        if (!level().isClientSide() && !isDeadOrDying() && getTicksFrozen() > 0) {
            setTicksFrozen(Math.max(0, getTicksFrozen() - 2));
        }
    }

    // --- effects ---

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    /** A new effect is added; for one already active the stronger or longer one wins. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current == null) {
            activeEffects.put(effect.getEffect(), effect);
            return true;
        }
        return current.update(effect);
    }

    private void tickEffects(ServerLevel level) {
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance != null && !instance.tick(level, this)) {
                activeEffects.remove(effect);
            }
        }
    }

    // --- hands and rotation ---

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return handItems.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        handItems.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public float getYHeadRot() {
        return yHeadRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    // --- saving ---

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        health = Math.max(0.0F, Math.min(input.getFloatOr("Health", getMaxHealth()), getMaxHealth()));
    }
}
