// Stand-in for Minecraft's Mob: persistence, target, aggression, looking, mob attributes and mob save data.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Keeps persistence, target and aggression as plain fields and ticks its look control after the
 * living tick; the game also syncs the aggressive flag to clients, which this stub does not.
 */
public abstract class Mob extends LivingEntity {
    private final LookControl lookControl;
    private boolean persistenceRequired;
    private LivingEntity target;
    private boolean aggressive;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    // Declared here so that hooks on Mob's tick run for every mob.
    @Override
    public void tick() {
        super.tick();
        lookControl.tick();
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public void setAggressive(boolean aggressive) {
        this.aggressive = aggressive;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    /** Turns body and head toward the entity's eyes, at most the given degrees this call. */
    public void lookAt(Entity entity, float yMaxRotIncrease, float xMaxRotIncrease) {
        double dx = entity.getX() - getX();
        double dz = entity.getZ() - getZ();
        double dy = entity.getEyeY() - getEyeY();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
        setXRot(rotateTowards(getXRot(), pitch, xMaxRotIncrease));
        setYRot(rotateTowards(getYRot(), yaw, yMaxRotIncrease));
    }

    /** From current toward wanted by the shorter way round, at most maxStep degrees. */
    public static float rotateTowards(float current, float wanted, float maxStep) {
        float delta = Entity.wrapDegrees(wanted - current);
        return current + Math.max(-maxStep, Math.min(maxStep, delta));
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Goes straight to mobInteract, unlike the game, which first handles leads and similar
        // item uses.
        return mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putBoolean("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        persistenceRequired = input.getBooleanOr("PersistenceRequired", false);
    }
}
