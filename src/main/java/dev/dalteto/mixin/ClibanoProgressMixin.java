/*
 * Replaces the smelt logic's progress update, but only when a recipe is given and the logic
 * belongs to a ClibanoMainBlockEntity. When a slot's cooking duration changes, the progress
 * already made keeps the same fraction of the new duration. In every other case the target's own
 * update runs.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoFireType;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoMainBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.logic.ClibanoAccessor;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.logic.ClibanoSmeltLogic;
import com.stal111.forbidden_arcanus.common.item.crafting.ClibanoRecipe;

import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ClibanoSmeltLogic.class, remap = false)
public abstract class ClibanoProgressMixin {
    @Shadow
    @Final
    public ClibanoAccessor clibano;
    @Shadow
    public int[] cookingProgress;
    @Shadow
    public int[] cookingDuration;

    @Inject(method = "updateCookingProgress", at = @At("HEAD"), cancellable = true)
    private void bfa$rescale(ClibanoFireType fireType, RecipeHolder<ClibanoRecipe> recipe, int index,
                             CallbackInfo ci) {
        if (recipe == null || !(clibano instanceof ClibanoMainBlockEntity)) return;
        int oldDuration = cookingDuration[index];
        int newDuration = clibano.getCookingTime(recipe);
        // Example: 50 of 200 with a new duration of 100 gives 50 * 100 / 200 = 25; the long
        // product avoids int overflow, and min keeps progress below the new duration; an old
        // duration of 0 restarts at 0 instead of dividing by zero.
        cookingProgress[index] = oldDuration > 0
                ? Math.min(newDuration - 1, (int) ((long) cookingProgress[index] * newDuration / oldDuration))
                : 0;
        cookingDuration[index] = newDuration;
        // Cancelling skips the target's own update, so the rescaled values stay as set.
        ci.cancel();
    }
}
