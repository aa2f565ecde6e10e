// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

// A block with a block entity (forge, pedestal, clibano) whose server ticker is given.
public class MachineBlock extends Block implements EntityBlock {
    public final int tier;
    private final BiFunction<BlockPos, BlockState, BlockEntity> factory;
    private final BlockEntityTicker<BlockEntity> ticker;

    public MachineBlock(Properties properties, int tier, BiFunction<BlockPos, BlockState, BlockEntity> factory, BlockEntityTicker<BlockEntity> ticker) {
        super(properties);
        this.tier = tier;
        this.factory = factory;
        this.ticker = ticker;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return factory.apply(pos, state);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide() || ticker == null ? null : (BlockEntityTicker<T>) ticker;
    }

    // The ticker for blocks whose own entity type is expected.
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity, E extends BlockEntity> BlockEntityTicker<T> ticker(Level level, BlockEntityType<T> type, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) {
        return !level.isClientSide() && type == expected ? (BlockEntityTicker<T>) ticker : null;
    }
}
