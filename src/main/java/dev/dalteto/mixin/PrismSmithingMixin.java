/*
 * Replaces the smithing result of a modifier recipe when PrismEffects.axe accepts the base item
 * and the recipe's modifier has a non-zero prism bit. In that case it returns
 * PrismEffects.applyAxe for that bit; otherwise assemble runs unchanged.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.item.crafting.ApplyModifierRecipe;

import dev.dalteto.PrismEffects;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipeInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ApplyModifierRecipe.class, remap = false)
public abstract class PrismSmithingMixin {
    @Inject(method = "assemble", at = @At("HEAD"), cancellable = true)
    private void result(final SmithingRecipeInput input, final HolderLookup.Provider provider,
                        final CallbackInfoReturnable<ItemStack> cir) {
        // Setting the return value at HEAD cancels the original assembly, so the original result
        // is never built in this case.
        if (PrismEffects.axe(input.base()) && PrismEffects.bit(((ApplyModifierRecipe) (Object) this).modifier()) != 0) {
            cir.setReturnValue(PrismEffects.applyAxe(input.base(),
                    PrismEffects.bit(((ApplyModifierRecipe) (Object) this).modifier())));
        }
    }
}
