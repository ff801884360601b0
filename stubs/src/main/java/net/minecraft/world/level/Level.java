// Stand-in for Minecraft's Level: an unbounded world of one biome holding blocks, block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.scores.Scoreboard;

/**
 * Keeps blocks and block entities in position-keyed maps and entities in a list, all in memory.
 * Unlike the game's level, every position has the same biome, the dimension is always the
 * overworld and every chunk counts as loaded.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final int MIN_Y = -64;

    private final boolean clientSide;
    private final Holder<Biome> biome;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private final Scoreboard scoreboard = new Scoreboard();
    protected long gameTime;
    protected long dayTime;

    protected Level(boolean clientSide, ResourceKey<Biome> biome) {
        this.clientSide = clientSide;
        this.biome = BuiltInRegistries.BIOME.get(biome).orElseThrow(() -> new IllegalArgumentException("Unknown biome " + biome));
    }

    @Override
    public boolean isClientSide() {
        return clientSide;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        return biome;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    // --- blocks ---

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Sets the block (air clears it); a block with a block entity gets a fresh one. False when nothing changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        blockEntities.remove(pos);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
        if (blockEntity != null) {
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Every chunk of this world is loaded. */
    public boolean hasChunkAt(BlockPos pos) {
        return true;
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // Scans every stored block on each call, where the game reads a kept heightmap per chunk.
        // An empty column gives MIN_Y.
        int height = MIN_Y;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            if (pos.getX() == x && pos.getZ() == z && pos.getY() + 1 > height && type.isOpaque().test(entry.getValue())) {
                height = pos.getY() + 1;
            }
        }
        return height;
    }

    /** Sky light is 15 where no colliding block stands above the position, else 0; there is no block light. */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        // Unlike the game, sky light here neither passes through clear colliding blocks such as
        // glass nor spreads sideways.
        if (layer == LightLayer.BLOCK) {
            return 0;
        }
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos other = entry.getKey();
            if (other.getX() == pos.getX() && other.getZ() == pos.getZ() && other.getY() > pos.getY() && entry.getValue().blocksMotion()) {
                return 0;
            }
        }
        return 15;
    }

    // --- time ---

    public long getGameTime() {
        return gameTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Day is time of day 0 to 12999. */
    public boolean isBrightOutside() {
        // Only the time of day counts here. The game also darkens the sky in rain and thunder.
        return Math.floorMod(dayTime, 24000L) < 13000L;
    }

    // --- entities ---

    /** Adds the entity unless it is removed or already here. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || getEntity(entity.getUUID()) != null) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    /** The entities in this level that are not removed. */
    public List<Entity> getAllEntities() {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved()) {
                result.add(entity);
            }
        }
        return result;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity entity : getAllEntities()) {
            if (entity.getUUID().equals(uuid)) {
                return entity;
            }
        }
        return null;
    }

    public Entity getEntity(int id) {
        for (Entity entity : getAllEntities()) {
            if (entity.getId() == id) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                result.add(type.cast(entity));
            }
        }
        return result;
    }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        List<Entity> result = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity != except && entity.getBoundingBox().intersects(area) && filter.test(entity)) {
                result.add(entity);
            }
        }
        return result;
    }

    /** Ticks every entity once (tickCount first, as the game does), then drops the removed ones. */
    protected void tickEntityList() {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    // Game events reach no listener here: the stand-in has no vibrations.
    public void gameEvent(Entity entity, GameEvent event, BlockPos pos) {
    }
}
