/*
 * Stores, for each level, the positions of activated rune blocks and uses them to refuse monster
 * spawns. data fetches or creates the saved instance. add and remove keep it current and mark it
 * dirty so it is saved. The spawn listener asks blocks whether any loaded, still-active ward lies
 * near the candidate position.
 */
package dev.dalteto.legacy;

import dev.dalteto.DalteTo;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

/** Per-level set of activated rune blocks that stop monster spawns within RADIUS blocks. */
@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class LegacySpawnWard extends SavedData {
    public static final int RADIUS = 25;
    private final Set<BlockPos> positions = new HashSet<>();

    public static LegacySpawnWard data(ServerLevel level) {
        // Each level has its own data storage, so every dimension keeps a separate set, and a
        // level with nothing saved starts empty.
        return level.getDataStorage().computeIfAbsent(
                new Factory<>(LegacySpawnWard::new, LegacySpawnWard::load), "bfa_legacy_spawn_wards");
    }

    private static LegacySpawnWard load(CompoundTag tag, HolderLookup.Provider ignored) {
        LegacySpawnWard data = new LegacySpawnWard();
        for (long pos : tag.getLongArray("Positions")) data.positions.add(BlockPos.of(pos));
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider ignored) {
        // Positions are stored packed into longs by BlockPos.asLong, and load unpacks them with
        // BlockPos.of.
        tag.putLongArray("Positions", positions.stream().mapToLong(BlockPos::asLong).toArray());
        return tag;
    }

    public void add(BlockPos pos) {
        // immutable() stops a mutable position passed in from changing the stored entry later, and
        // setDirty only runs when the set actually changed.
        if (positions.add(pos.immutable())) setDirty();
    }

    public void remove(BlockPos pos) {
        if (positions.remove(pos)) setDirty();
    }

    public boolean blocks(ServerLevel level, double x, double y, double z) {
        var iterator = positions.iterator();
        while (iterator.hasNext()) {
            BlockPos pos = iterator.next();
            // Entries in unloaded chunks are kept and skipped, so checking a spawn never loads a
            // chunk.
            if (!level.hasChunkAt(pos)) continue;
            // Distance is measured to the block's low corner. A ward at 0,64,0 blocks a spawn at
            // 20,64,15, since 400 + 225 = 625 is not more than 25 squared.
            if (pos.distToLowCornerSqr(x, y, z) > (double) RADIUS * RADIUS) continue;
            BlockState state = level.getBlockState(pos);
            if (state.is(LegacyContent.WARD.get()) && state.getValue(LegacyRuneBlock.ACTIVATED)) return true;
            // Loaded nearby entries that are no longer active wards are dropped.
            iterator.remove();
            setDirty();
        }
        return false;
    }

    @SubscribeEvent
    public static void spawn(MobSpawnEvent.PositionCheck event) {
        ServerLevel level = event.getLevel().getLevel();
        // Only spawns in the monster category are checked, and the category test runs first so
        // that other spawns skip the ward scan.
        if (event.getEntity().getType().getCategory() == MobCategory.MONSTER
                && data(level).blocks(level, event.getX(), event.getY(), event.getZ())) {
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
        }
    }
}
