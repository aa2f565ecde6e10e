/*
 * Registers a mundabitur interaction that turns two corrupted arcane crystal blocks stacked on
 * arcane polished darkstone into a three-part corrupted arcane crystal obelisk. PATTERN describes
 * that column from top to bottom. Creation hands it, with a predicate for the blocks that may be
 * targeted, to TransformPatternInteraction. Its interact then places the lower, middle and upper
 * obelisk parts over the column. The static registration takes effect only once INTERACTIONS is
 * attached to the mod bus.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.block.ArcaneCrystalObeliskBlock;
import com.stal111.forbidden_arcanus.common.block.pattern.UpwardsBlockPattern;
import com.stal111.forbidden_arcanus.common.block.properties.ObeliskPart;
import com.stal111.forbidden_arcanus.common.item.mundabitur.MundabiturInteraction;
import com.stal111.forbidden_arcanus.common.item.mundabitur.TransformPatternInteraction;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.level.block.state.pattern.BlockPattern;
import net.minecraft.world.level.block.state.pattern.BlockPatternBuilder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CorruptedObelisk {
	public static final BlockPattern PATTERN = UpwardsBlockPattern.of(BlockPatternBuilder.start()
			.aisle("#", "#", "X")
			.where('#', BlockInWorld.hasState(state -> state.is(ModBlocks.CORRUPTED_ARCANE_CRYSTAL_BLOCK.get())))
			.where('X', BlockInWorld.hasState(state -> state.is(ModBlocks.ARCANE_POLISHED_DARKSTONE.get()))));
	public static final DeferredRegister<MundabiturInteraction<?>> INTERACTIONS = DeferredRegister.create(FARegistries.MUNDABITUR_INTERACTION, DalteTo.MOD_ID);

	static {
		// Creation::new is the supplier, so an instance is built only when the deferred register
		// fires.
		INTERACTIONS.register("create_corrupted_obelisk", Creation::new);
	}

	private CorruptedObelisk() {
	}

	private static final class Creation extends TransformPatternInteraction {
		Creation() {
			// The predicate accepts both block kinds, so targeting any of the three blocks can
			// start the transformation.
			super(state -> state.is(ModBlocks.CORRUPTED_ARCANE_CRYSTAL_BLOCK.get()) || state.is(ModBlocks.ARCANE_POLISHED_DARKSTONE.get()), PATTERN);
		}

		@Override
		public void interact(TransformPatternContext context) {
			Level level = context.level();
			BlockPos base = context.pos();
			// Walk down to the darkstone base below the crystal blocks.
			while (level.getBlockState(base).is(ModBlocks.CORRUPTED_ARCANE_CRYSTAL_BLOCK.get())) base = base.below();
			BlockState block = ModBlocks.CORRUPTED_ARCANE_CRYSTAL_OBELISK.get().defaultBlockState();
			// Only the lower part sets ACTIVE, using the result of shouldActivate at the base
			// position.
			placeBlock(level, base, block.setValue(ArcaneCrystalObeliskBlock.PART, ObeliskPart.LOWER).setValue(ArcaneCrystalObeliskBlock.ACTIVE, ArcaneCrystalObeliskBlock.shouldActivate(level, base)));
			placeBlock(level, base.above(), block.setValue(ArcaneCrystalObeliskBlock.PART, ObeliskPart.MIDDLE));
			placeBlock(level, base.above(2), block.setValue(ArcaneCrystalObeliskBlock.PART, ObeliskPart.UPPER));
		}
	}
}
