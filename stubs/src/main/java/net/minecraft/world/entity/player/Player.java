// Stand-in for Minecraft's Player: a named player with inventory, abilities, recorded messages and entity use.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final List<Component> overlayMessages = new ArrayList<>();
    private final List<Component> systemMessages = new ArrayList<>();
    private boolean creative;

    /** A survival player; its UUID follows from the name, as for an offline player. */
    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** Switches between creative and survival, setting the abilities as the game mode does. */
    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.instabuild = creative;
        abilities.invulnerable = creative;
    }

    public boolean isCreative() {
        return creative;
    }

    @Override
    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    @Override
    public String getScoreboardName() {
        return name;
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return super.isInvulnerableTo(level, source) || abilities.invulnerable;
    }

    // --- messages, kept so they can be read back ---

    public void displayClientMessage(Component message, boolean overlay) {
        (overlay ? overlayMessages : systemMessages).add(message);
    }

    public void sendOverlayMessage(Component message) {
        displayClientMessage(message, true);
    }

    public void sendSystemMessage(Component message) {
        displayClientMessage(message, false);
    }

    /** Messages shown above the hotbar, oldest first. */
    public List<Component> getOverlayMessages() {
        return Collections.unmodifiableList(overlayMessages);
    }

    // --- hands and entity use ---

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setSelectedItem(stack);
        } else {
            inventory.setItem(Inventory.SLOT_OFFHAND, stack);
        }
    }

    /**
     * Uses the entity with the hand: Fabric's use-entity listeners answer first; when they all
     * pass, the entity's own interact decides.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, new EntityHitResult(entity));
        if (result != InteractionResult.PASS) {
            return result;
        }
        return entity.interact(this, hand);
    }
}
