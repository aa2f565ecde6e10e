// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidHandler {
    FluidStack getFluidInTank(int tank);
}
