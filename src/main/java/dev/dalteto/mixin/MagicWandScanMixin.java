/*
 * Replaces the magic wand's use action while the player is sneaking. A non-spectator server player
 * triggers MeteorScan.use, and both sides return a success result for the held stack without
 * running the original use logic. Without sneaking, the original method runs unchanged.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.item.MagicWandItem;

import dev.dalteto.MeteorScan;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MagicWandItem.class, remap = false)
public abstract class MagicWandScanMixin {
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void bfa$scan(final Level level, final Player player, final InteractionHand hand,
                          final CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        if (player.isShiftKeyDown()) {
            // The ServerPlayer check limits the scan to the server side. The client still gets the
            // cancelled success result below.
            if (player instanceof ServerPlayer remote && !player.isSpectator()) {
                MeteorScan.use(remote);
            }
            // Accroupi, l'usage d'origine de la baguette est remplace par le scan.
            cir.setReturnValue(InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide()));
        }
    }
}
