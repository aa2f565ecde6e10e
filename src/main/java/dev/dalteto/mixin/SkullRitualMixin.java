/*
 * Lets a Ritual be read with an empty list of pedestal inputs, but only for skull consecration. It
 * lowers the codec's minimum input count from 1 to 0 and then adds a validation that rejects empty
 * inputs for any other result. For consecration rituals, the ingredient check is replaced. It
 * passes only when the pedestals are empty and the activation item is exactly one eternal obsidian
 * skull.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.Ritual;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;

import dev.dalteto.AurealicSkulls;

import java.util.Collection;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Ritual.class, remap = false)
public abstract class SkullRitualMixin {
    /**
     * Replaces the constant 1 in that codec lambda with 0; require = 1 makes loading fail if the
     * constant is not found.
     */
    @ModifyConstant(method = "lambda$static$6", constant = @Constant(intValue = 1), require = 1)
    private static int bfa$allowEmptyPedestals(int minimum) {
        return 0;
    }

    /**
     * Wraps the first codec built in the static initializer. For example, empty inputs with a
     * consecration result succeed, empty inputs with any other result give the error, and
     * non-empty inputs always succeed.
     */
    @ModifyExpressionValue(method = "<clinit>", at = @At(value = "INVOKE", target = "Lcom/mojang/serialization/codecs/RecordCodecBuilder;create(Ljava/util/function/Function;)Lcom/mojang/serialization/Codec;", ordinal = 0))
    private static Codec<Ritual> bfa$validateEmptyPedestals(Codec<Ritual> codec) {
        return codec.validate(data -> data.inputs().isEmpty() && !AurealicSkulls.consecration(data.result()) ?
                DataResult.error(() -> "Only skull consecration may omit pedestal ingredients") : DataResult.success(data));
    }

    @Inject(method = "checkIngredients", at = @At("HEAD"), cancellable = true)
    private void bfa$singleSkull(Collection<ItemStack> pedestalItems, ItemStack activationItem, CallbackInfoReturnable<Boolean> cir) {
        // The cast through Object reaches the target Ritual's result(). An activation stack with a
        // count of 2, or any pedestal item, gives false.
        if (AurealicSkulls.consecration(((Ritual) (Object) this).result())) {
            cir.setReturnValue(pedestalItems.isEmpty() && activationItem.getCount() == 1 && activationItem.is(ModBlocks.ETERNAL_OBSIDIAN_SKULL.getSkull().asItem()));
        }
    }
}
