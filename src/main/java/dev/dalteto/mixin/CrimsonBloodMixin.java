/*
 * Redirects the essence manager tick's increaseEssence call. Blood essence is raised by half again
 * when the victim was last hurt by a player for whom RelicEffects.hasCrimson holds. Every other
 * call passes through with its amount unchanged.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.sugar.Local;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceManager;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;

import dev.dalteto.RelicEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = EssenceManager.class, remap = false)
public abstract class CrimsonBloodMixin {
    @Redirect(method = "tick", at = @At(value = "INVOKE",
            target = "Lcom/stal111/forbidden_arcanus/common/block/entity/forge/essence/EssenceManager;increaseEssence(Lcom/stal111/forbidden_arcanus/common/block/entity/forge/essence/EssenceType;I)V"))
    private void bfa$moreAttackBlood(EssenceManager manager, EssenceType type, int amount,
                                     @Local LivingEntity victim) {
        // The victim is the LivingEntity local in tick at the call site, captured by @Local; its
        // last damage source may be null, which skips the bonus.
        var source = victim.getLastDamageSource();
        if (type == EssenceType.BLOOD && source != null
            && source.getEntity() instanceof Player player && RelicEffects.hasCrimson(player)) {
            // Integer division: 4 becomes 6, 3 becomes 4, and 1 stays 1.
            amount += amount / 2;
        }
        manager.increaseEssence(type, amount);
    }
}
