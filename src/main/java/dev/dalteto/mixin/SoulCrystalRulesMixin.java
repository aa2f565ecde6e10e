/*
 * Makes keepInventory read as true whenever SoulBinding.keepingInScope() is true, without changing
 * the stored rule.
 */
package dev.dalteto.mixin;

import dev.dalteto.SoulBinding;

import net.minecraft.world.level.GameRules;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(GameRules.class)
public abstract class SoulCrystalRulesMixin {
    @Inject(method = "getBoolean", at = @At("HEAD"), cancellable = true)
    private void dalteto$personalKeep(GameRules.Key<GameRules.BooleanValue> key, CallbackInfoReturnable<Boolean> cir) {
        // Other keys, and reads made while out of scope, fall through to the normal lookup.
        if (key == GameRules.RULE_KEEPINVENTORY && SoulBinding.keepingInScope()) cir.setReturnValue(true);
    }
}
