// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    public ItemStack getItem(int slot) {
        return item;
    }

    public int size() {
        return 1;
    }
}
