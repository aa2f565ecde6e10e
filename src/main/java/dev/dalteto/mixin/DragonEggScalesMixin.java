/*
 * Hooks the arcane dragon egg block into DragonEggScales. Placing an egg in a server level
 * registers its position, and removing it unregisters that position. Each scheduled block tick
 * hands the position to DragonEggScales.tick, so the egg's scale timer runs only through these
 * three calls.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.ArcaneDragonEggBlock;

import dev.dalteto.DragonEggScales;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;

// Without these calls no egg would ever start, end or run its scale timer.
@Mixin(value = ArcaneDragonEggBlock.class, remap = false)
public abstract class DragonEggScalesMixin extends Block {
    /**
     * Needed only so the class can extend Block; the target block keeps its own constructor.
     */
    protected DragonEggScalesMixin(Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        // Client levels are skipped because DragonEggScales is only given server levels; the super
        // call still runs on both sides.
        if (level instanceof ServerLevel server) DragonEggScales.placed(server, pos);
        super.onPlace(state, level, pos, old, moving);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        if (level instanceof ServerLevel server) DragonEggScales.removed(server, pos);
        super.onRemove(state, level, pos, next, moving);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The scheduled tick goes to the scale timer alone; super.tick is not called.
        DragonEggScales.tick(level, pos);
    }
}
