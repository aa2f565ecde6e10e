/*
 * Overrides ItemModifier.isValidItem for modifiers that PrismEffects maps to a non-zero bit. Items
 * accepted by PrismEffects.axe get one set of rules, and extra bases accepted by
 * PrismEffects.extraBase for that bit get another. For any other item no value is set, so the
 * original check runs.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;

import dev.dalteto.PrismEffects;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemModifier.class, remap = false)
public abstract class PrismModifierMixin {
    @Inject(method = "isValidItem", at = @At("HEAD"), cancellable = true)
    private void valid(final ItemStack stack, final CallbackInfoReturnable<Boolean> cir) {
        final ItemModifier self = (ItemModifier) (Object) this;
        final int bit = PrismEffects.bit(self);
        if (bit == 0) {
            return; // modificateur hors prisme, laisse la logique d'origine
        }

        // The stack counts as incompatible if it matches the modifier's incompatible items or
        // carries any of its incompatible enchantments.
        final boolean incompatible = stack.is(self.incompatibleItems())
                || self.incompatibleEnchantments().stream().anyMatch(stack.getTagEnchantments().keySet()::contains);

        if (PrismEffects.axe(stack)) {
            // chaque effet du prisme une seule fois, et seulement par-dessus un autre effet du prisme
            final Holder<ItemModifier> existing = stack.get(ModDataComponents.ITEM_MODIFIER);
            // For example, an axe that already has a modifier without a prism bit is refused, and
            // so is a stack of two.
            cir.setReturnValue(!incompatible && stack.getCount() == 1
                    && !PrismEffects.has(stack, bit)
                    && (existing == null || PrismEffects.bit(existing) != 0));
        } else if (PrismEffects.extraBase(stack, bit)) {
            // autres supports : seulement sans modificateur deja present
            cir.setReturnValue(!incompatible && !stack.has(ModDataComponents.ITEM_MODIFIER));
        }
    }
}
