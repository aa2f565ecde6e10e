/*
 * Feeds a Patchouli page the items of the gale-modifier smithing recipe applied to a plain mace.
 * setup must run before process, because it loads the recipe that process reads. process maps each
 * page key to an item: the first item accepted as template, a mace, the first addition, or the
 * result of assembling those three.
 */
package dev.dalteto.client;

import com.stal111.forbidden_arcanus.common.item.crafting.ApplyModifierRecipe;

import dev.dalteto.SoulItems;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

import vazkii.patchouli.api.IComponentProcessor;
import vazkii.patchouli.api.IVariable;
import vazkii.patchouli.api.IVariableProvider;

public final class GaleRecipeProcessor implements IComponentProcessor {
    private ApplyModifierRecipe recipe;

    @Override
    public void setup(Level level, IVariableProvider variables) {
        // orElseThrow makes page setup fail when no recipe with this id is loaded; the cast
        // expects an ApplyModifierRecipe.
        recipe = (ApplyModifierRecipe) level.getRecipeManager()
                .byKey(SoulItems.id("smithing/apply_gale_modifier")).orElseThrow().value();
    }

    @Override
    public IVariable process(Level level, String key) {
        ItemStack result = switch (key) {
            case "template" -> recipe.template().getItems()[0];
            case "base" -> new ItemStack(Items.MACE);
            case "addition" -> recipe.addition().getItems()[0];
            case "result" -> recipe.assemble(new SmithingRecipeInput(recipe.template().getItems()[0],
                    new ItemStack(Items.MACE), recipe.addition().getItems()[0]), level.registryAccess());
            default -> ItemStack.EMPTY;
        };
        // Unknown keys and empty results give null instead of an item variable.
        return result.isEmpty() ? null : IVariable.from(result, level.registryAccess());
    }
}
