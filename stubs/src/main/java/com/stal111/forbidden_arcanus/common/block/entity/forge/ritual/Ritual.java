// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.ritual;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ForgeDataCache;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesDefinition;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.RitualResult;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public record Ritual(List<Ingredient> inputs, Ingredient mainIngredient, RitualResult result, EssencesDefinition essences, int forgeTier) {
    public static final Codec<Ritual> CODEC = RecordCodecBuilder.<Ritual>create(instance -> instance.group(
            Ingredient.CODEC.listOf().fieldOf("inputs").forGetter(ritual -> ritual.inputs()),
            Ingredient.CODEC.fieldOf("main_ingredient").forGetter(ritual -> ritual.mainIngredient()),
            RitualResult.CODEC.fieldOf("result").forGetter(ritual -> ritual.result()),
            EssencesDefinition.CODEC.optionalFieldOf("essences", EssencesDefinition.EMPTY).forGetter(ritual -> ritual.essences()),
            Codec.intRange(1, 5).optionalFieldOf("forge_tier", 1).forGetter(ritual -> ritual.forgeTier())
    ).apply(instance, Ritual::new)).validate(ritual -> ritual.inputs().size() < 1
            ? DataResult.error(() -> "A ritual needs at least one pedestal input") : DataResult.success(ritual));

    public boolean canStart(ForgeDataCache cache, int tier) {
        return tier >= forgeTier && checkIngredients(cache.cachedIngredients().stream().map(ForgeDataCache.Entry::stack).toList(), cache.mainIngredient());
    }

    // Every input must be met by its own pedestal item, with none left over.
    public boolean checkIngredients(Collection<ItemStack> pedestalItems, ItemStack activationItem) {
        if (!mainIngredient.test(activationItem) || pedestalItems.size() != inputs.size()) return false;
        List<ItemStack> left = new ArrayList<>(pedestalItems);
        next:
        for (Ingredient input : inputs) {
            for (int i = 0; i < left.size(); i++) {
                if (input.test(left.get(i))) {
                    left.remove(i);
                    continue next;
                }
            }
            return false;
        }
        return true;
    }
}
