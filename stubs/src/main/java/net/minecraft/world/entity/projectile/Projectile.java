// Stand-in for Minecraft's Projectile: an entity with an owner that can be shot and hits what it may hit.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Adds the projectile to the level and returns it. */
    public static <T extends Projectile> T spawnProjectile(T projectile, ServerLevel level, ItemStack spawnedFrom) {
        level.addFreshEntity(projectile);
        return projectile;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    /** The owner while it exists; after a load it is found again in the level by its UUID. */
    public Entity getOwner() {
        if (owner != null && !owner.isRemoved()) {
            return owner;
        }
        if (ownerUUID != null && owner == null) {
            owner = level().getEntity(ownerUUID);
            return owner;
        }
        return null;
    }

    /** Living, pickable entities other than the owner can be hit. */
    protected boolean canHitEntity(Entity target) {
        return target.canBeHitByProjectile() && target != this && target != getOwner();
    }

    /**
     * Sets the motion toward (x, y, z) at the given speed, spread by the inaccuracy, and faces the
     * projectile along it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275 * inaccuracy;
        Vec3 movement = new Vec3(x, y, z).normalize()
                .add(spread * (random.nextDouble() - random.nextDouble()),
                        spread * (random.nextDouble() - random.nextDouble()),
                        spread * (random.nextDouble() - random.nextDouble()))
                .scale(velocity);
        setDeltaMovement(movement);
        setYRot((float) Math.toDegrees(Math.atan2(movement.x, movement.z)));
        setXRot((float) Math.toDegrees(Math.atan2(movement.y, movement.horizontalDistance())));
        yRotO = getYRot();
        xRotO = getXRot();
    }

    // Projectiles here take no damage.
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        if (ownerUUID != null) {
            output.putString("Owner", ownerUUID.toString());
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        owner = null;
        ownerUUID = input.getString("Owner").map(UUID::fromString).orElse(null);
    }
}
