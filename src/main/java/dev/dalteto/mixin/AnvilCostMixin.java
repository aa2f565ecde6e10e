/*
 * Applies the ArtisanEffects discount to an anvil's level cost, after vanilla pricing has set it,
 * for a player who has the relic equipped.
 */
package dev.dalteto.mixin;

import dev.dalteto.ArtisanEffects;

import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilCostMixin {
    // After the anvil prices its result; ArtisanEffects.tick reprices it when the relic changes.
    @Inject(method = "createResult", at = @At("TAIL"))
    private void bfa$discount(CallbackInfo ci) {
        // The mixin instance is the AnvilMenu itself, and CombinerAccessor exposes the player the
        // menu belongs to.
        AnvilMenu anvil = (AnvilMenu) (Object) this;
        if (ArtisanEffects.equipped(((CombinerAccessor) this).bfa$player())) anvil.setMaximumCost(ArtisanEffects.discountedCost(anvil.getCost()));
    }
}
