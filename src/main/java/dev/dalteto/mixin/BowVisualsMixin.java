/*
 * Feeds the client player's field-of-view zoom a draw time passed through BowVisuals.elapsed, in
 * place of the raw count of ticks the item has been used.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.dalteto.client.BowVisuals;

import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(AbstractClientPlayer.class)
public abstract class BowVisualsMixin {
    // The zoom follows the draw as the bow's prisms scale it.
    @ModifyExpressionValue(method = "getFieldOfViewModifier", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/AbstractClientPlayer;getTicksUsingItem()I"))
    private int bfa$draw(int ticks) {
        // Only the tick count read inside getFieldOfViewModifier changes, and the item in use is
        // passed so that elapsed can judge that stack.
        return BowVisuals.elapsed(((AbstractClientPlayer) (Object) this).getUseItem(), ticks);
    }
}
