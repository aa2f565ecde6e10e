// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.block.state.pattern;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

// Matched unrotated: width along x, rows downward along y, aisles along z.
public class BlockPattern {
    private final Predicate<BlockInWorld>[][][] pattern;

    public BlockPattern(Predicate<BlockInWorld>[][][] pattern) {
        this.pattern = pattern;
    }

    public int getDepth() { return pattern.length; }
    public int getHeight() { return pattern[0].length; }
    public int getWidth() { return pattern[0][0].length; }

    // Tries every placement that covers pos and returns the first whose blocks all match, or null.
    public BlockPatternMatch find(Level level, BlockPos pos) {
        for (int i = 0; i < getWidth(); i++)
            for (int j = 0; j < getHeight(); j++)
                for (int k = 0; k < getDepth(); k++) {
                    BlockPatternMatch match = matches(level, pos.offset(-i, j, -k));
                    if (match != null) return match;
                }
        return null;
    }

    public BlockPatternMatch matches(Level level, BlockPos frontTopLeft) {
        BlockPatternMatch match = new BlockPatternMatch(level, frontTopLeft, getWidth(), getHeight(), getDepth());
        for (int k = 0; k < getDepth(); k++)
            for (int j = 0; j < getHeight(); j++)
                for (int i = 0; i < getWidth(); i++)
                    if (!pattern[k][j][i].test(match.getBlock(i, j, k))) return null;
        return match;
    }

    public record BlockPatternMatch(Level level, BlockPos getFrontTopLeft, int getWidth, int getHeight, int getDepth) {
        public BlockInWorld getBlock(int i, int j, int k) {
            return new BlockInWorld(level, getFrontTopLeft.offset(i, -j, k), false);
        }
    }
}
