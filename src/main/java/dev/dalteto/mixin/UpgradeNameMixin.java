/*
 * Restyles item hover names. A prism axe name from PrismEffects replaces the vanilla name. An
 * upgrade tier above zero colors whichever name is used with ForgeUpgrades.color.
 */
package dev.dalteto.mixin;

import dev.dalteto.ForgeUpgrades;
import dev.dalteto.PrismEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class UpgradeNameMixin {
    @Inject(method = "getHoverName", at = @At("RETURN"), cancellable = true)
    private void bfa$name(CallbackInfoReturnable<Component> cir) {
        ItemStack stack = (ItemStack) (Object) this;
        Component prismName = PrismEffects.axeName(stack);
        if (prismName != null) {
            // When bits equal 15, the upgrade color is skipped and the prism name keeps its own
            // styling.
            if (PrismEffects.bits(stack) != 15 && ForgeUpgrades.tier(stack) > 0)
                prismName = prismName.copy().withStyle(ForgeUpgrades.color(stack));
            cir.setReturnValue(prismName);
            // Returning here keeps the branch below from styling the vanilla name.
            return;
        }
        if (ForgeUpgrades.tier(stack) > 0) {
            cir.setReturnValue(cir.getReturnValue().copy().withStyle(ForgeUpgrades.color(stack)));
        }
    }
}
