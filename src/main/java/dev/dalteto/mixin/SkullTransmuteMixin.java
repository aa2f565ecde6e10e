/*
 * Runs after TransmuteInputResult builds its output. When that output is the aurealic obsidian
 * skull item, the stack is given the AUREALIC skull type and loses its ticks-till-next-stage
 * component. Every other result is returned untouched.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.TransmuteInputResult;
import com.stal111.forbidden_arcanus.common.block.skull.ObsidianSkullType;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TransmuteInputResult.class, remap = false)
public abstract class SkullTransmuteMixin {
    @Inject(method = "getResultItem", at = @At("RETURN"))
    private void type(ItemStack input, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack result = cir.getReturnValue();
        if (!result.is(ModBlocks.AUREALIC_OBSIDIAN_SKULL.getSkull().asItem())) return;
        // The returned stack is changed in place, so the caller receives these components without
        // the return value being replaced.
        result.set(ModDataComponents.OBSIDIAN_SKULL_TYPE, ObsidianSkullType.AUREALIC);
        result.remove(ModDataComponents.TICKS_TILL_NEXT_STAGE);
    }
}
