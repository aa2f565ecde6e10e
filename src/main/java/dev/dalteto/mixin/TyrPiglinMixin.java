/*
 * Makes piglins treat any entity wearing Tyr armor as wearing gold, answering the vanilla check at
 * its start.
 */
package dev.dalteto.mixin;

import dev.dalteto.TyrArmor;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.PiglinAi;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PiglinAi.class)
public abstract class TyrPiglinMixin {
    @Inject(method = "isWearingGold", at = @At("HEAD"), cancellable = true)
    private static void bfa$tyrCountsAsGold(LivingEntity entity, CallbackInfoReturnable<Boolean> cir) {
        // A count of at least one is enough. A count of zero falls through to the vanilla gold
        // check.
        if (TyrArmor.count(entity) > 0) cir.setReturnValue(true);
    }
}
