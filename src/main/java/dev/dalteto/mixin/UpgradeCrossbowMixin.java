/*
 * Shortens crossbow charge time by dividing the vanilla duration by the upgrade multiplier. Stacks
 * at tier zero keep the vanilla duration.
 */
package dev.dalteto.mixin;

import dev.dalteto.ForgeUpgrades;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrossbowItem.class)
public abstract class UpgradeCrossbowMixin {
    @Inject(method = "getChargeDuration", at = @At("RETURN"), cancellable = true)
    private static void bfa$loadQuickly(ItemStack stack, LivingEntity user, CallbackInfoReturnable<Integer> cir) {
        if (ForgeUpgrades.tier(stack) > 0) {
            // For example, 25 ticks with a multiplier of 1.5 gives 16.67 ticks.
            double time = cir.getReturnValue() / ForgeUpgrades.multiplier(stack);
            // Rounding up gives 17 in that example. The floor of 1 keeps a positive tick count
            // even for very large multipliers.
            cir.setReturnValue(Math.max(1, (int) Math.ceil(time)));
        }
    }
}
