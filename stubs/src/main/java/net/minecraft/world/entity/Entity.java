// Stand-in for Minecraft's Entity: position, box, motion, ticking, removal, names, fire, freezing and saving, as Qualeto calls them.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Only the state shown here is kept; Minecraft's Entity also tracks air, passengers, fall
 * distance, water and portal state.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final int TICKS_REQUIRED_TO_FREEZE = 140;

    // Must stay the first instance field of type EntityType: QualeTo retypes entities by reflection.
    private EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    // Post-hit invulnerability, counted down by LivingEntity.
    public int invulnerableTime;
    public boolean noPhysics;
    public float yRotO;
    public float xRotO;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private boolean onGround;
    private boolean noGravity;
    private boolean glowing;
    private Component customName;
    private int remainingFireTicks;
    private int ticksFrozen;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.bb = dimensions.makeBoundingBox(position);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getStringUUID() {
        return uuid.toString();
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return level.damageSources();
    }

    // --- ticking and removal ---

    public void tick() {
        baseTick();
    }

    /** Keeps the previous rotation, and burns while on fire (the level counts tickCount). */
    public void baseTick() {
        // Minecraft's baseTick also handles water, lava, portals and freezing; here only fire
        // runs, and water does not put it out.
        xRotO = xRot;
        yRotO = yRot;
        if (remainingFireTicks > 0) {
            // One point of fire damage each second on the server, as in the game.
            if (level instanceof ServerLevel serverLevel && remainingFireTicks % 20 == 0) {
                hurtServer(serverLevel, damageSources().onFire(), 1.0F);
            }
            remainingFireTicks--;
        }
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        // Only the first reason is recorded; Minecraft's remove also notifies the level that the
        // entity left.
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean isAlive() {
        return !isRemoved();
    }

    /** Entities without health are not hurt; LivingEntity overrides this. */
    public abstract boolean hurtServer(ServerLevel level, DamageSource source, float amount);

    /** Whether rays and projectiles can hit this entity. */
    public boolean isPickable() {
        return false;
    }

    public boolean canBeHitByProjectile() {
        return isAlive() && isPickable();
    }

    /** What pick-block gives for this entity; plain entities give nothing. */
    public ItemStack getPickResult() {
        return null;
    }

    /** A player using this entity; plain entities do nothing. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    // --- position, box and motion ---

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = dimensions.makeBoundingBox(position);
    }

    /** Places the entity and sets its rotation, with no interpolation from the old values. */
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        yRotO = this.yRot;
        xRotO = this.xRot;
    }

    public AABB getBoundingBox() {
        return bb;
    }

    public void setBoundingBox(AABB bb) {
        this.bb = bb;
    }

    /** Takes the size of the current type again and rebuilds the box around the position. */
    public void refreshDimensions() {
        dimensions = getType().getDimensions();
        bb = dimensions.makeBoundingBox(position);
    }

    public float getBbWidth() {
        return dimensions.width();
    }

    public float getBbHeight() {
        return dimensions.height();
    }

    public float getEyeHeight() {
        return dimensions.eyeHeight();
    }

    public double getEyeY() {
        return getY() + getEyeHeight();
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        if (Float.isFinite(yRot)) {
            this.yRot = yRot;
        }
    }

    /** The horizontal direction the entity faces. */
    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        if (Float.isFinite(xRot)) {
            this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot % 360.0F));
        }
    }

    /** Rotation between the last tick and this one, for rendering. */
    public float getYRot(float partialTick) {
        return partialTick == 1.0F ? yRot : yRotO + wrapDegrees(yRot - yRotO) * partialTick;
    }

    public float getXRot(float partialTick) {
        return partialTick == 1.0F ? xRot : xRotO + (xRot - xRotO) * partialTick;
    }

    static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    protected double getDefaultGravity() {
        return 0.0;
    }

    public final double getGravity() {
        return isNoGravity() ? 0.0 : getDefaultGravity();
    }

    /**
     * Moves by the given amount, stopped by the collision boxes of blocks (y first, then x and
     * z). Without physics the entity goes straight through.
     */
    public void move(MoverType type, Vec3 movement) {
        // Simpler than Minecraft's move: the MoverType is ignored, there is no step-up, entity or
        // world-border collision, each block collides as the single box from its shape's bounds(),
        // and x is always resolved before z, where Minecraft resolves the larger horizontal axis
        // first.
        if (noPhysics) {
            setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z);
            return;
        }
        AABB box = getBoundingBox();
        List<AABB> obstacles = blockCollisions(level, box.expandTowards(movement));
        double dy = clipY(box, obstacles, movement.y);
        box = box.move(0.0, dy, 0.0);
        double dx = clipX(box, obstacles, movement.x);
        box = box.move(dx, 0.0, 0.0);
        double dz = clipZ(box, obstacles, movement.z);
        setPos(getX() + dx, getY() + dy, getZ() + dz);
        onGround = movement.y < 0.0 && dy != movement.y;
        deltaMovement = new Vec3(dx != movement.x ? 0.0 : deltaMovement.x, dy != movement.y ? 0.0 : deltaMovement.y,
                dz != movement.z ? 0.0 : deltaMovement.z);
    }

    /** The world-space collision boxes of the blocks touching the area. */
    static List<AABB> blockCollisions(Level level, AABB area) {
        List<AABB> boxes = new ArrayList<>();
        for (int x = (int) Math.floor(area.minX); x <= (int) Math.floor(area.maxX); x++) {
            for (int y = (int) Math.floor(area.minY) - 1; y <= (int) Math.floor(area.maxY); y++) {
                for (int z = (int) Math.floor(area.minZ); z <= (int) Math.floor(area.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
                    if (!shape.isEmpty()) {
                        boxes.add(shape.bounds().move(x, y, z));
                    }
                }
            }
        }
        return boxes;
    }

    static double clipY(AABB box, List<AABB> obstacles, double dy) {
        for (AABB o : obstacles) {
            if (o.maxX > box.minX && o.minX < box.maxX && o.maxZ > box.minZ && o.minZ < box.maxZ) {
                if (dy > 0.0 && o.minY >= box.maxY) {
                    dy = Math.min(dy, o.minY - box.maxY);
                } else if (dy < 0.0 && o.maxY <= box.minY) {
                    dy = Math.max(dy, o.maxY - box.minY);
                }
            }
        }
        return dy;
    }

    private static double clipX(AABB box, List<AABB> obstacles, double dx) {
        for (AABB o : obstacles) {
            if (o.maxY > box.minY && o.minY < box.maxY && o.maxZ > box.minZ && o.minZ < box.maxZ) {
                if (dx > 0.0 && o.minX >= box.maxX) {
                    dx = Math.min(dx, o.minX - box.maxX);
                } else if (dx < 0.0 && o.maxX <= box.minX) {
                    dx = Math.max(dx, o.maxX - box.minX);
                }
            }
        }
        return dx;
    }

    private static double clipZ(AABB box, List<AABB> obstacles, double dz) {
        for (AABB o : obstacles) {
            if (o.maxY > box.minY && o.minY < box.maxY && o.maxX > box.minX && o.minX < box.maxX) {
                if (dz > 0.0 && o.minZ >= box.maxZ) {
                    dz = Math.min(dz, o.minZ - box.maxZ);
                } else if (dz < 0.0 && o.maxZ <= box.minZ) {
                    dz = Math.max(dz, o.maxZ - box.minZ);
                }
            }
        }
        return dz;
    }

    public double distanceToSqr(Vec3 pos) {
        return position.distanceToSqr(pos);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    // --- names, glow and sound ---

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    /** The custom name, else the type's translated name. */
    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    /** The name under which a non-player entity joins a scoreboard team: its UUID. */
    public String getScoreboardName() {
        return getStringUUID();
    }

    public void setGlowingTag(boolean glowing) {
        this.glowing = glowing;
    }

    // Nothing hears it: the stand-in has no sound system.
    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    // --- fire and freezing ---

    public void igniteForSeconds(float seconds) {
        igniteForTicks((int) Math.floor(seconds * 20.0F));
    }

    /** Sets the fire time; a longer fire already burning is kept. */
    public void igniteForTicks(int ticks) {
        if (remainingFireTicks < ticks) {
            remainingFireTicks = ticks;
        }
    }

    public int getTicksFrozen() {
        return ticksFrozen;
    }

    public void setTicksFrozen(int ticks) {
        ticksFrozen = ticks;
    }

    public int getTicksRequiredToFreeze() {
        return TICKS_REQUIRED_TO_FREEZE;
    }

    public boolean isFullyFrozen() {
        // Compares against the constant, not getTicksRequiredToFreeze() as Minecraft does, so a
        // subclass overriding that method does not change when the entity counts as fully frozen.
        return ticksFrozen >= TICKS_REQUIRED_TO_FREEZE;
    }

    // --- saving ---

    /** Writes the entity's own data: identity, place, motion, name, fire and freezing, then the subclass data. */
    public void saveWithoutId(ValueOutput output) {
        // Uses its own flat keys, unlike Minecraft, which saves Pos, Motion and Rotation as lists,
        // the UUID as four ints and the custom name as a text component, so the two save formats
        // are not interchangeable.
        output.putString("UUID", uuid.toString());
        output.putDouble("PosX", getX());
        output.putDouble("PosY", getY());
        output.putDouble("PosZ", getZ());
        output.putDouble("MotionX", deltaMovement.x);
        output.putDouble("MotionY", deltaMovement.y);
        output.putDouble("MotionZ", deltaMovement.z);
        output.putFloat("Yaw", yRot);
        output.putFloat("Pitch", xRot);
        output.putInt("Fire", remainingFireTicks);
        output.putInt("TicksFrozen", ticksFrozen);
        output.putBoolean("NoGravity", noGravity);
        output.putBoolean("Glowing", glowing);
        if (customName != null) {
            output.putString("CustomName", customName.getString());
        }
        addAdditionalSaveData(output);
    }

    /** Reads what saveWithoutId wrote, then the subclass data. */
    public void load(ValueInput input) {
        input.getString("UUID").ifPresent(value -> uuid = UUID.fromString(value));
        snapTo(input.getDoubleOr("PosX", 0.0), input.getDoubleOr("PosY", 0.0), input.getDoubleOr("PosZ", 0.0),
                input.getFloatOr("Yaw", 0.0F), input.getFloatOr("Pitch", 0.0F));
        deltaMovement = new Vec3(input.getDoubleOr("MotionX", 0.0), input.getDoubleOr("MotionY", 0.0), input.getDoubleOr("MotionZ", 0.0));
        remainingFireTicks = input.getIntOr("Fire", 0);
        ticksFrozen = input.getIntOr("TicksFrozen", 0);
        noGravity = input.getBooleanOr("NoGravity", false);
        glowing = input.getBooleanOr("Glowing", false);
        customName = input.getString("CustomName").map(Component::literal).orElse(null);
        readAdditionalSaveData(input);
    }

    protected abstract void readAdditionalSaveData(ValueInput input);

    protected abstract void addAdditionalSaveData(ValueOutput output);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", pos=" + position + (isRemoved() ? ", removed=" + removalReason : "") + "]";
    }

    /**
     * Only two of Minecraft's five removal reasons; the unload and dimension-change reasons are
     * absent.
     */
    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
