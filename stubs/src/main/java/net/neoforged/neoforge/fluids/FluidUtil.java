// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.fluids;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidUtil {
    // The stand-in has no capability registry: a block entity that is a fluid handler is its own.
    public static Optional<IFluidHandler> getFluidHandler(Level level, BlockPos pos, Direction side) {
        return Optional.ofNullable(level.getBlockEntity(pos) instanceof IFluidHandler handler ? handler : null);
    }
}
