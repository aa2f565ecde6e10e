// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.stal111.forbidden_arcanus.ForbiddenArcanus;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoFireType;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

// Clibano combustion: one input cooks into a result, in a time set per fire type.
public record ClibanoRecipe(Ingredient ingredient, ItemStack result, Map<ClibanoFireType, Integer> cookingTimes) implements Recipe<SingleRecipeInput> {
    public static final MapCodec<ClibanoRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.fieldOf("ingredient").forGetter(ClibanoRecipe::ingredient),
            ItemStack.CODEC.fieldOf("result").forGetter(ClibanoRecipe::result),
            Codec.unboundedMap(ClibanoFireType.CODEC, Codec.INT).fieldOf("cooking_times").forGetter(ClibanoRecipe::cookingTimes)
    ).apply(instance, ClibanoRecipe::new));

    public static RecipeHolder<ClibanoRecipe> find(Level level, ItemStack input) {
        return level.getRecipeManager().getRecipeFor(ForbiddenArcanus.CLIBANO_COMBUSTION.get(), new SingleRecipeInput(input), level).orElse(null);
    }

    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider provider) {
        return result.copy();
    }

    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return result;
    }

    public RecipeSerializer<?> getSerializer() {
        return ForbiddenArcanus.CLIBANO_SERIALIZER.get();
    }

    public RecipeType<?> getType() {
        return ForbiddenArcanus.CLIBANO_COMBUSTION.get();
    }
}
