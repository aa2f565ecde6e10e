/*
 * Keeps one drop deadline per Arcane Dragon Egg position in per-level saved data. Each time a
 * deadline passes, the egg pops a random dragon scale and the deadline moves PERIOD ticks ahead.
 * placed creates the entry if it is missing and schedules a block tick at most 20 ticks away. tick
 * rechecks the block, calls placed again to re-arm itself, and drops a scale when due. Chunk loads
 * rescan the chunk for eggs and register them, and removed forgets a position.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.ChunkEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class DragonEggScales extends SavedData {
    /**
     * 2400 game ticks, about two minutes at 20 ticks per second.
     */
    public static final int PERIOD = 2400;
    /**
     * The key is BlockPos.asLong; the value is the game time when the next scale drops.
     */
    private final Map<Long, Long> deadlines = new HashMap<>();

    public static DragonEggScales get(ServerLevel level) {
        // There is one instance per level, created empty or loaded by load from the named file.
        return level.getDataStorage().computeIfAbsent(new SavedData.Factory<>(DragonEggScales::new,
                DragonEggScales::load), "bfa_dragon_egg_scales");
    }

    public static DragonEggScales load(CompoundTag tag, HolderLookup.Provider lookup) {
        DragonEggScales data = new DragonEggScales();
        // A missing "eggs" entry yields an empty list, and non-compound entries are filtered out
        // by the type argument.
        for (Tag entry : tag.getList("eggs", Tag.TAG_COMPOUND)) {
            CompoundTag row = (CompoundTag) entry;
            data.deadlines.put(row.getLong("pos"), row.getLong("next"));
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookup) {
        ListTag rows = new ListTag();
        deadlines.forEach((pos, next) -> {
            CompoundTag row = new CompoundTag();
            row.putLong("pos", pos);
            row.putLong("next", next);
            rows.add(row);
        });
        tag.put("eggs", rows);
        return tag;
    }

    public static void placed(ServerLevel level, BlockPos pos) {
        DragonEggScales data = get(level);
        // putIfAbsent keeps an existing deadline, so repeated calls from tick or chunk scans never
        // reset the timer. Only a new entry marks the data dirty.
        if (data.deadlines.putIfAbsent(pos.asLong(), level.getGameTime() + PERIOD) == null) {
            data.setDirty();
        }
        // A deadline 2400 ticks away gives a delay of 20, and a deadline already past gives 1. The
        // egg is therefore polled at least every 20 ticks.
        int delay = Math.clamp(data.deadlines.get(pos.asLong()) - level.getGameTime(), 1, 20);
        level.scheduleTick(pos, ModBlocks.ARCANE_DRAGON_EGG.get(), delay);
    }

    public static void removed(ServerLevel level, BlockPos pos) {
        DragonEggScales data = get(level);
        if (data.deadlines.remove(pos.asLong()) != null) {
            data.setDirty();
        }
    }

    public static ItemStack choose(RandomSource random) {
        // Each of the four scales has a 1 in 4 chance.
        Item item = switch (random.nextInt(4)) {
            case 0 -> ModItems.DRAGON_SCALE.get();
            case 1 -> ModItems.GOLDEN_DRAGON_SCALE.get();
            case 2 -> ModItems.SILVER_DRAGON_SCALE.get();
            default -> ModItems.AQUATIC_DRAGON_SCALE.get();
        };
        return new ItemStack(item);
    }

    public static void tick(ServerLevel level, BlockPos pos) {
        // A position whose block is no longer an egg returns here without scheduling another tick,
        // which ends its polling loop.
        if (!level.getBlockState(pos).is(ModBlocks.ARCANE_DRAGON_EGG.get())) {
            return;
        }
        DragonEggScales data = get(level);
        // Runs before the deadline lookup, so the entry exists and the next tick is already
        // scheduled.
        placed(level, pos);
        if (level.getGameTime() >= data.deadlines.get(pos.asLong())) {
            Block.popResource(level, pos, choose(level.random));
            // The new deadline counts from the current time, not the old deadline. A drop checked
            // 15 ticks late pushes the next one 15 ticks later as well.
            data.deadlines.put(pos.asLong(), level.getGameTime() + PERIOD);
            data.setDirty();
        }
    }

    @SubscribeEvent
    public static void loadChunk(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level) || !(event.getChunk() instanceof LevelChunk chunk)) {
            return;
        }
        // Deferred to the next server tick so the chunk is fully available before scanning it.
        Runnable bootstrap = () -> {
            // Skips the scan if the chunk has unloaded by the time the queued task runs.
            if (!level.hasChunkAt(chunk.getPos().getWorldPosition())) {
                return;
            }
            LevelChunkSection[] sections = chunk.getSections();
            for (int i = 0; i < sections.length; i++) {
                LevelChunkSection section = sections[i];
                // maybeHas checks the section palette, so sections without any egg state skip the
                // 4096-block scan.
                if (!section.getStates().maybeHas(state -> state.is(ModBlocks.ARCANE_DRAGON_EGG.get()))) {
                    continue;
                }
                for (int x = 0; x < 16; x++) {
                    for (int y = 0; y < 16; y++) {
                        for (int z = 0; z < 16; z++) {
                            if (section.getBlockState(x, y, z).is(ModBlocks.ARCANE_DRAGON_EGG.get())) {
                                // With a minimum build height of -64, section 5 and local y 3 give
                                // world y -64 + 80 + 3 = 19.
                                placed(level, new BlockPos(chunk.getPos().getMinBlockX() + x,
                                        chunk.getMinBuildHeight() + i * 16 + y,
                                        chunk.getPos().getMinBlockZ() + z));
                            }
                        }
                    }
                }
            }
        };
        // The task is stamped with the current tick count and queued on the server's task queue.
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), bootstrap));
    }
}
