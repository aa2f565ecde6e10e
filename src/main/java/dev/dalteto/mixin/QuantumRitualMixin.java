/*
 * Speeds up the forge ritual counter wherever QuantumInjector.boosts reports a boost for the
 * ritual manager's level and position. Each original counter increment made while boosted adds one
 * quarter, and every four quarters add one extra increment, so a boosted ritual counts about 25%
 * faster. The quarter count resets when a ritual starts successfully, and it is saved and loaded
 * with the manager's data.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesStorage;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.ActiveRitualData;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.RitualManager;

import dev.dalteto.QuantumInjector;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RitualManager.class, remap = false)
public abstract class QuantumRitualMixin {
    @Shadow
    private ServerLevel level;
    @Shadow
    private BlockPos pos;

    @Unique
    private int bfa$quarterTicks;

    @WrapOperation(method = "tick",
            at = @At(value = "INVOKE",
                    target = "Lcom/stal111/forbidden_arcanus/common/block/entity/forge/ritual/ActiveRitualData;incrementCounter()V"))
    private void bfa$faster(final ActiveRitualData data, final Operation<Void> original) {
        original.call(data);
        if (QuantumInjector.boosts(this.level, this.pos)) {
            // The boost is checked once per original counter increment, and only then does a
            // quarter accrue.
            this.bfa$quarterTicks++;
        }
        // For example, after four boosted increments the count is 4, so the counter takes a second
        // step and the count drops back to 0. No extra step is taken while the counter equals 250,
        // and the quarters keep accumulating.
        if (this.bfa$quarterTicks >= 4 && data.getCounter() != 250) {
            this.bfa$quarterTicks -= 4;
            // Quatre quarts accumules : le compteur avance d'un pas de plus.
            data.incrementCounter();
        }
    }

    @Inject(method = "startRitual", at = @At("RETURN"))
    private void bfa$newRitual(final ServerPlayer player, final EssencesStorage storage,
                               final CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue()) {
            // A failed start leaves the count as it was.
            this.bfa$quarterTicks = 0;
        }
    }

    @Inject(method = "save", at = @At("RETURN"))
    private void bfa$save(final CompoundTag tag, final HolderLookup.Provider lookup,
                          final CallbackInfoReturnable<CompoundTag> cir) {
        // Conserve les quarts de tick accumules.
        tag.putInt("bfa_quantum_phase", this.bfa$quarterTicks);
    }

    @Inject(method = "load", at = @At("RETURN"))
    private void bfa$load(final CompoundTag tag, final HolderLookup.Provider lookup, final CallbackInfo ci) {
        // For example, a stored 9 loads as 4, which gives one extra step at the next increment
        // unless the counter equals 250.
        this.bfa$quarterTicks = Math.clamp(tag.getInt("bfa_quantum_phase"), 0, 4);
    }
}
