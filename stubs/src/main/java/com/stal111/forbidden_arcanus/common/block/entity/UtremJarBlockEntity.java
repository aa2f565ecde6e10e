// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity;

import com.stal111.forbidden_arcanus.core.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

// A plain jar holds one fluid; the stand-in fills it by setFluid where a player would pour it in.
public class UtremJarBlockEntity extends BlockEntity implements IFluidHandler {
    private FluidStack fluid = FluidStack.EMPTY;

    public UtremJarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UTREM_JAR.get(), pos, state);
    }

    public void setFluid(FluidStack fluid) {
        this.fluid = fluid;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return fluid;
    }
}
