/*
 * Feeds a Patchouli page the items of a smithing modifier recipe, with both the recipe id and the
 * base item read from the page variables recipe_id and base_id. setup must run before process.
 * process maps each key to the template, the base, the addition, or the assembled result, taking
 * the first accepted item of each ingredient.
 */
package dev.dalteto.client;

import com.stal111.forbidden_arcanus.common.item.crafting.ApplyModifierRecipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

import vazkii.patchouli.api.IComponentProcessor;
import vazkii.patchouli.api.IVariable;
import vazkii.patchouli.api.IVariableProvider;

public final class PrismRecipeProcessor implements IComponentProcessor {
    private ApplyModifierRecipe recipe;
    private ItemStack base;

    @Override
    public void setup(Level level, IVariableProvider vars) {
        // orElseThrow fails page setup when recipe_id names no loaded recipe; the cast expects an
        // ApplyModifierRecipe.
        recipe = (ApplyModifierRecipe) level.getRecipeManager()
                .byKey(ResourceLocation.parse(vars.get("recipe_id", level.registryAccess()).asString()))
                .orElseThrow().value();
        // An unknown base_id gives the item registry's default item, air, so the base stack is
        // empty.
        base = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(
                vars.get("base_id", level.registryAccess()).asString())));
    }

    @Override
    public IVariable process(Level level, String key) {
        ItemStack result = switch (key) {
            case "template" -> recipe.template().getItems()[0];
            // The same base stack is used both for display and as the assembly input.
            case "base" -> base;
            case "addition" -> recipe.addition().getItems()[0];
            case "result" -> recipe.assemble(new SmithingRecipeInput(recipe.template().getItems()[0],
                    base, recipe.addition().getItems()[0]), level.registryAccess());
            default -> ItemStack.EMPTY;
        };
        // Unknown keys and empty stacks, such as an air base, give null.
        return result.isEmpty() ? null : IVariable.from(result, level.registryAccess());
    }
}
