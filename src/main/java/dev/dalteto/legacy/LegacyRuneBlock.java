/*
 * Gives chiseled darkstone an activated state that an arcane crystal switches on, and keeps
 * LegacySpawnWard's position set for each level in step with that state. useItemOn activates the
 * block and records its position. onPlace records any activated state that appears. onRemove drops
 * the position unless the replacement is the same block and still activated.
 */
package dev.dalteto.legacy;

import com.stal111.forbidden_arcanus.core.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A crystal does not merely decorate darkstone; it makes the tile a competent warding source. */
public final class LegacyRuneBlock extends Block {
    public static final BooleanProperty ACTIVATED = BooleanProperty.create("activated");

    public LegacyRuneBlock() {
        super(BlockBehaviour.Properties.ofFullCopy(Blocks.CHISELED_STONE_BRICKS));
        registerDefaultState(stateDefinition.any().setValue(ACTIVATED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(ACTIVATED);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // An already active block, or any other item, falls through to default behaviour, so a
        // second crystal is not consumed.
        if (state.getValue(ACTIVATED) || !stack.is(ModItems.ARCANE_CRYSTAL.get())) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // Only the server changes the state and the ward data; the client just reports success.
        if (level instanceof ServerLevel server) {
            stack.consume(1, player);
            level.setBlockAndUpdate(pos, state.setValue(ACTIVATED, true));
            // add ignores a position it already holds, so recording here as well as in onPlace
            // adds nothing twice.
            LegacySpawnWard.data(server).add(pos);
            server.sendParticles(ParticleTypes.END_ROD, pos.getX() + .5D, pos.getY() + .5D, pos.getZ() + .5D, 15,
                    .5D, .5D, .5D, .1D);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
        // This covers activated states that arrive some other way than the crystal, such as
        // setblock or structures.
        if (level instanceof ServerLevel server && state.getValue(ACTIVATED)) LegacySpawnWard.data(server).add(pos);
        super.onPlace(state, level, pos, old, moving);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
        // Order matters here: next.getValue is only reached once next is known to be this block. A
        // state change that keeps the block activated keeps its entry.
        if (level instanceof ServerLevel server && (!next.is(this) || !next.getValue(ACTIVATED))) {
            LegacySpawnWard.data(server).remove(pos);
        }
        super.onRemove(state, level, pos, next, moving);
    }
}
