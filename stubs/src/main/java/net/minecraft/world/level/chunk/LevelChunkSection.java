// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final PalettedContainer<BlockState> states = new PalettedContainer<>(Blocks.AIR.defaultBlockState());

    public PalettedContainer<BlockState> getStates() { return states; }
    public BlockState getBlockState(int x, int y, int z) { return states.get(x, y, z); }
    /**
     * Keeps no block counts, unlike Minecraft, which updates them here.
     */
    public BlockState setBlockState(int x, int y, int z, BlockState state) { return states.getAndSet(x, y, z, state); }
}
