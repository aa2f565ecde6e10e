// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

// The blocks an item may be used on in adventure mode.
public record AdventureModePredicate(Set<Block> blocks) {
    public boolean test(BlockInWorld block) {
        return blocks.contains(block.getState().getBlock());
    }
}
