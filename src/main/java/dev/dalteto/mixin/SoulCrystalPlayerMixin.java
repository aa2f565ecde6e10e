/*
 * Wraps server-player death and respawn copying so SoulBinding's rules are in scope while they
 * run. The whole of die runs inside SoulBinding.withRules for the dying player. Inside die, the
 * NeoForge death hook's result decides whether SoulBinding.activate is called. restoreFrom runs
 * under the old player's rules, and afterwards the PROTECTED key is removed from both players.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.dalteto.SoulBinding;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ServerPlayer.class)
public abstract class SoulCrystalPlayerMixin {
    @WrapMethod(method = "die")
    private void dalteto$death(DamageSource damageSource, Operation<Void> original) {
        SoulBinding.withRules((ServerPlayer) (Object) this, () -> original.call(damageSource));
    }

    @WrapOperation(method = "die", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/common/CommonHooks;onLivingDeath(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;)Z"))
    private boolean dalteto$accepted(LivingEntity entity, DamageSource source, Operation<Boolean> original) {
        // The hook returns true when a listener canceled the death, so activation happens only for
        // deaths that actually go ahead.
        boolean canceled = original.call(entity, source);
        if (!canceled) SoulBinding.activate((ServerPlayer) entity);
        return canceled;
    }

    @WrapMethod(method = "restoreFrom")
    private void dalteto$restore(ServerPlayer old, boolean everything, Operation<Void> original) {
        SoulBinding.withRules(old, () -> original.call(old, everything));
        ((ServerPlayer) (Object) this).getPersistentData().remove(SoulBinding.PROTECTED);
        old.getPersistentData().remove(SoulBinding.PROTECTED);
    }
}
