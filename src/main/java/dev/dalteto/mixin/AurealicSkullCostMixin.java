/*
 * Stops the obsidian skull type's tick for the AUREALIC constant only, so that skull skips all the
 * per-tick work the target does with the stack and player, while every other skull type runs its
 * tick unchanged.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.skull.ObsidianSkullType;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ObsidianSkullType.class, remap = false)
public abstract class AurealicSkullCostMixin {
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void bfa$noOldBurningDrain(ItemStack stack, Player player, CallbackInfo ci) {
        // The cast through Object lets the mixin compare itself by identity with the target's
        // constant.
        if ((Object) this == ObsidianSkullType.AUREALIC) {
            ci.cancel();
        }
    }
}
