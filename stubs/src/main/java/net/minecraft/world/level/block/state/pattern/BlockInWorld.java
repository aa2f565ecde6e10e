// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.block.state.pattern;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockInWorld {
    private final Level level;
    private final BlockPos pos;
    private final boolean loadChunks;

    public BlockInWorld(Level level, BlockPos pos, boolean loadChunks) {
        this.level = level;
        this.pos = pos;
        this.loadChunks = loadChunks;
    }

    public static Predicate<BlockInWorld> hasState(Predicate<BlockState> state) {
        return block -> block != null && state.test(block.getState());
    }

    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    public BlockEntity getEntity() { return level.getBlockEntity(pos); }

    public BlockState getState() {
        // Reads the level on every call; Minecraft caches the state and gives null for an unloaded
        // chunk when loadChunks is false.
        if (loadChunks) level.getChunkAt(pos);
        return level.getBlockState(pos);
    }
}
