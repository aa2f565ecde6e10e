package dev.dalteto.legacy;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Frame and core of the runic tenebris structure share this class; only the flag tells them apart. */
public final class LegacyCoreBlock extends Block {
    private final boolean core;

    public LegacyCoreBlock(boolean core) {
        // Both are drawn in the cutout layer, so neither may hide the faces of its neighbours.
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.CHISELED_STONE_BRICKS).noOcclusion());
        this.core = core;
    }
}
