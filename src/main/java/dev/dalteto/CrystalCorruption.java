/*
 * Lets a player right-click an arcane crystal block with corrupti dust to turn it into a corrupted
 * arcane crystal block. At low priority it checks the held item, the target block, spectator mode,
 * interaction permission and adventure-mode placement rules. On the server it then replaces the
 * block, uses one dust, and shows particles and sound. On both sides it cancels the event so
 * normal item or block use does not follow.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModItems;
import com.stal111.forbidden_arcanus.core.init.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class CrystalCorruption {
	private CrystalCorruption() {
	}

	@SubscribeEvent(priority = EventPriority.LOW)
	public static void use(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		Level level = event.getLevel();
		BlockPos pos = event.getPos();
		ItemStack stack = event.getItemStack();
		if (!stack.is(ModItems.CORRUPTI_DUST.get()) || !level.getBlockState(pos).is(ModBlocks.ARCANE_CRYSTAL_BLOCK.get()) || player.isSpectator() || !level.mayInteract(player, pos)) return;
		// Players who may not build need a can-place-on rule on the dust that matches this block.
		if (!player.mayBuild() && !stack.canPlaceOnBlockInAdventureMode(new BlockInWorld(level, pos, false))) return;
		if (level instanceof ServerLevel server) {
			BlockState converted = ModBlocks.CORRUPTED_ARCANE_CRYSTAL_BLOCK.get().defaultBlockState();
			// If the block change is refused, no dust is used and the event is left uncancelled.
			if (!server.setBlockAndUpdate(pos, converted)) return;
			stack.consume(1, player);
			server.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, converted), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 32, 0.4, 0.4, 0.4, 0.08);
			// The pitch is randomised between 0.9 and 1.05.
			server.playSound(null, pos, ModSounds.MUNDABITUR_DUST_USE.get(), SoundSource.PLAYERS, 1F, server.random.nextFloat() * 0.15F + 0.9F);
		}
		event.setCanceled(true);
		// sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
		// server.
		event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide));
	}
}
