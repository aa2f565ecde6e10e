/*
 * Lets the soul extractor be used on an essence utrem jar that holds a soul, and makes finishing
 * that use take one soul out of the jar. isValidBlock's result is only widened when the original
 * said no. The setBlockAndUpdate call inside finishUsingItem is intercepted and skipped for such a
 * jar.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.item.SoulExtractorItem;

import dev.dalteto.EssenceJarInteractions;
import dev.dalteto.RelicJars;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SoulExtractorItem.class, remap = false)
public abstract class SoulExtractorJarMixin {
    @Inject(method = "isValidBlock", at = @At("RETURN"), cancellable = true)
    private void bfa$acceptJar(Level level, BlockPos pos, Player player, CallbackInfoReturnable<Boolean> cir) {
        // An original true is kept as is. Acceptance also requires that the player may interact at
        // pos and is not a spectator.
        if (!cir.getReturnValue()
                && level.mayInteract(player, pos)
                && !player.isSpectator()
                && level.getBlockEntity(pos) instanceof EssenceUtremJarBlockEntity jar
                && EssenceJarInteractions.hasSoul(jar)) {
            cir.setReturnValue(true);
        }
    }

    @WrapOperation(
            method = "finishUsingItem",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"
            )
    )
    private boolean bfa$withdrawInsteadOfReplacing(Level level, BlockPos pos, BlockState state, Operation<Boolean> original) {
        // The jar is checked again because finishUsingItem is a separate call from isValidBlock.
        // When the check fails, the original block replacement runs unchanged.
        if (level.getBlockEntity(pos) instanceof EssenceUtremJarBlockEntity jar && EssenceJarInteractions.hasSoul(jar)) {
            // Take one soul out of the jar instead of replacing the block.
            jar.addEssence(-1);
            // Called after the essence change so RelicJars works with the reduced count.
            RelicJars.sync(jar);
            // Reporting true tells finishUsingItem the update succeeded, although the world block
            // was never replaced.
            return true;
        }
        return original.call(level, pos, state);
    }
}
