// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;

// Blocks live in chunks made on first touch; unloaded chunks are kept aside and come back on the next touch.
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final GameRules gameRules = new GameRules();
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>(), unloaded = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<ScheduledTick> ticks = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private long gameTime, dayTime;

    private record ScheduledTick(BlockPos pos, Block block, long time) {}

    protected Level(ResourceKey<Level> dimension, DimensionType type, boolean clientSide) {
        this.dimension = dimension;
        this.dimensionType = type;
        this.isClientSide = clientSide;
    }

    private static ResourceKey<Level> key(String id) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(id));
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return dimensionType; }
    public RegistryAccess registryAccess() { return RegistryAccess.SHARED; }
    public GameRules getGameRules() { return gameRules; }
    public MinecraftServer getServer() { return null; }
    public abstract RecipeManager getRecipeManager();
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setGameTime(long time) { gameTime = time; }
    public void setDayTime(long time) { dayTime = time; }
    public RandomSource getRandom() { return random; }
    /**
     * Unlike Minecraft, which weighs difficulty, time and the chunk's inhabited time, this stub
     * returns a new instance that ignores the position.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    public int getMinBuildHeight() { return dimensionType.minY(); }
    public int getHeight() { return dimensionType.height(); }
    public int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }
    public int getSectionIndex(int y) { return (y >> 4) - (getMinBuildHeight() >> 4); }
    public boolean isOutsideBuildHeight(int y) { return y < getMinBuildHeight() || y >= getMaxBuildHeight(); }

    public boolean hasChunk(int x, int z) { return chunks.containsKey(new ChunkPos(x, z)); }
    public boolean hasChunkAt(BlockPos pos) { return hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    /**
     * Unlike Minecraft, nothing is generated or read from disk: a chunk touched for the first time
     * starts empty, one unloaded earlier comes back from memory, and ChunkEvent.Load is posted
     * every time either enters the loaded map.
     */
    public LevelChunk getChunk(int x, int z) {
        ChunkPos pos = new ChunkPos(x, z);
        LevelChunk chunk = chunks.get(pos);
        if (chunk != null) return chunk;
        LevelChunk stored = unloaded.remove(pos);
        chunk = stored != null ? stored : new LevelChunk(this, pos);
        chunks.put(pos, chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
        return chunk;
    }

    public LevelChunk getChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    public void unloadChunk(int x, int z) {
        // No ChunkEvent.Unload is posted and the chunk keeps all its state in memory, unlike
        // NeoForge, which posts that event on unload.
        LevelChunk chunk = chunks.remove(new ChunkPos(x, z));
        if (chunk == null) return;
        unloaded.put(chunk.getPos(), chunk);
    }

    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = chunks.get(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
        // Unlike Minecraft, reading never loads a chunk: a position in a chunk that is not loaded
        // reads as air.
        return chunk == null || isOutsideBuildHeight(pos.getY()) ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public boolean removeBlock(BlockPos pos, boolean moving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    // The old block's onRemove runs first, then the new block entity is made, then the new block's onPlace.
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are never read: unlike Minecraft, no neighbour updates or client sync follow
        // any change.
        if (isOutsideBuildHeight(pos.getY())) return false;
        pos = pos.immutable();
        LevelChunk chunk = getChunkAt(pos);
        BlockState old = chunk.setBlockState(pos, state);
        if (old == state) return false;
        old.onRemove(this, pos, state, false);
        BlockEntity entity = getBlockEntity(pos);
        if (state.getBlock() instanceof EntityBlock block) {
            if (entity == null) {
                entity = block.newBlockEntity(pos, state);
                if (entity != null) setBlockEntity(entity);
            } else {
                entity.setBlockState(state);
            }
        }
        state.onPlace(this, pos, old, false);
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunks.get(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
        return chunk == null ? null : chunk.getBlockEntities().get(pos);
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> Optional<T> getBlockEntity(BlockPos pos, BlockEntityType<T> type) {
        BlockEntity entity = getBlockEntity(pos);
        return entity != null && entity.getType() == type ? Optional.of((T) entity) : Optional.empty();
    }

    public void setBlockEntity(BlockEntity entity) {
        entity.setLevel(this);
        entity.clearRemoved();
        BlockEntity old = getChunkAt(entity.getBlockPos()).getBlockEntities().put(entity.getBlockPos(), entity);
        if (old != null && old != entity) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        LevelChunk chunk = chunks.get(new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4));
        BlockEntity old = chunk == null ? null : chunk.getBlockEntities().remove(pos);
        if (old != null) old.setRemoved();
    }

    /**
     * Empty here, so block changes reach no client, unlike a server level in Minecraft.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {}

    public void scheduleTick(BlockPos pos, Block block, int delay) {
        ticks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return Math.abs(pos.getX()) < 29_999_984 && Math.abs(pos.getZ()) < 29_999_984;
    }

    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public List<Player> players() {
        return entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(Player.class::cast).toList();
    }

    public Player getPlayerByUUID(UUID id) {
        return players().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only the event is recorded for later checks; unlike Minecraft, nothing reaches players,
        // and position, source, volume, pitch and the excluded player are ignored.
        sounds.add(sound);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, sound, source, volume, pitch);
    }

    // One game tick: time, due scheduled block ticks, entities (players tick through their connection), block entity tickers.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        dayTime++;
        for (ScheduledTick t : List.copyOf(ticks)) {
            if (t.time() > gameTime) continue;
            ticks.remove(t);
            BlockState state = getBlockState(t.pos());
            if (hasChunkAt(t.pos()) && state.is(t.block()) && this instanceof ServerLevel server) state.tick(server, t.pos(), random);
        }
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved() && !(e instanceof Player)) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
        for (LevelChunk chunk : List.copyOf(chunks.values())) {
            for (BlockEntity entity : List.copyOf(chunk.getBlockEntities().values())) {
                BlockState state = getBlockState(entity.getBlockPos());
                if (entity.isRemoved() || !(state.getBlock() instanceof EntityBlock block)) continue;
                BlockEntityTicker ticker = block.getTicker(this, state, entity.getType());
                if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
            }
        }
    }
}
