// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.clibano.logic;

import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoFireType;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoInputSlot;
import com.stal111.forbidden_arcanus.common.item.crafting.ClibanoRecipe;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

public class ClibanoSmeltLogic {
    public final ClibanoAccessor clibano;
    public int[] cookingProgress = new int[2];
    public int[] cookingDuration = new int[2];
    private final List<RecipeHolder<ClibanoRecipe>> recipes = Arrays.asList(null, null);

    public ClibanoSmeltLogic(ClibanoAccessor clibano) {
        this.clibano = clibano;
    }

    public void tick(Level level, ClibanoFireType fireType) {
        for (ClibanoInputSlot slot : ClibanoInputSlot.values()) {
            int index = slot.ordinal();
            RecipeHolder<ClibanoRecipe> recipe = ClibanoRecipe.find(level, clibano.getStack(slot.slot));
            if (recipe == null || !clibano.canSmelt(recipe, slot)) {
                recipes.set(index, null);
                resetCookingProgress(index);
            } else if (clibano.burn()) {
                if (recipe != recipes.get(index)) {
                    recipes.set(index, recipe);
                    updateCookingProgress(fireType, recipe, index);
                }
                if (++cookingProgress[index] >= cookingDuration[index]) {
                    clibano.finishSmelting(recipe, slot);
                    cookingProgress[index] = 0;
                }
            }
        }
    }

    public void onFireTypeChange(ClibanoFireType fireType) {
        for (int index = 0; index < 2; index++) {
            if (recipes.get(index) != null) updateCookingProgress(fireType, recipes.get(index), index);
        }
    }

    public void updateCookingProgress(ClibanoFireType fireType, RecipeHolder<ClibanoRecipe> recipe, int index) {
        cookingDuration[index] = clibano.getCookingTime(recipe);
        cookingProgress[index] = Math.min(cookingProgress[index], cookingDuration[index] - 1);
    }

    public void resetCookingProgress(int index) {
        cookingProgress[index] = 0;
    }
}
