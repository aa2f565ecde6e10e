// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.clibano.logic;

import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoInputSlot;
import com.stal111.forbidden_arcanus.common.item.crafting.ClibanoRecipe;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public interface ClibanoAccessor {
    ItemStack getStack(int slot);

    int getCookingTime(RecipeHolder<ClibanoRecipe> recipe);

    boolean canSmelt(RecipeHolder<ClibanoRecipe> recipe, ClibanoInputSlot slot);

    // True when fire burns this tick, taking new fuel if needed.
    boolean burn();

    void finishSmelting(RecipeHolder<ClibanoRecipe> recipe, ClibanoInputSlot slot);
}
