/*
 * When a player wearing ArtisanEffects gear smithes, slot 0 is sometimes not used up. The player
 * comes from the menu through CombinerAccessor.
 */
package dev.dalteto.mixin;

import dev.dalteto.ArtisanEffects;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SmithingMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SmithingMenu.class)
public abstract class SmithingMixin {
    @Inject(method = "shrinkStackInSlot", at = @At("HEAD"), cancellable = true)
    private void bfa$retainTemplate(int slot, CallbackInfo ci) {
        Player player = ((CombinerAccessor) this).bfa$player();
        // This is decided only on the server, and only for slot 0. nextFloat lies in [0, 1), so
        // below 0.25 is a 25% chance. The random value is drawn only after the earlier checks
        // pass.
        if (slot == 0 && !player.level().isClientSide() && ArtisanEffects.equipped(player) && player.getRandom().nextFloat() < 0.25F) ci.cancel();
    }
}
