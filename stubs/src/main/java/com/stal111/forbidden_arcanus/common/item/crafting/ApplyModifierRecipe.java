// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item.crafting;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.stal111.forbidden_arcanus.ForbiddenArcanus;
import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

// Smithing: template + base + addition puts the modifier on the base.
public record ApplyModifierRecipe(Ingredient template, Ingredient addition, Holder<ItemModifier> modifier) implements SmithingRecipe {
    public static final MapCodec<ApplyModifierRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC.fieldOf("template").forGetter(ApplyModifierRecipe::template),
            Ingredient.CODEC.fieldOf("addition").forGetter(ApplyModifierRecipe::addition),
            ModDataComponents.ITEM_MODIFIER.codec().fieldOf("modifier").forGetter(ApplyModifierRecipe::modifier)
    ).apply(instance, ApplyModifierRecipe::new));

    public boolean matches(SmithingRecipeInput input, Level level) {
        return template.test(input.template()) && addition.test(input.addition()) && modifier.value().isValidItem(input.base());
    }

    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider provider) {
        if (!modifier.value().isValidItem(input.base())) return ItemStack.EMPTY;
        ItemStack result = input.base().copyWithCount(1);
        result.set(ModDataComponents.ITEM_MODIFIER, modifier);
        return result;
    }

    public ItemStack getResultItem(HolderLookup.Provider provider) {
        return ItemStack.EMPTY;
    }

    public RecipeSerializer<?> getSerializer() {
        return ForbiddenArcanus.APPLY_MODIFIER.get();
    }
}
