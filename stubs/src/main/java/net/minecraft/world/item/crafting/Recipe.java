// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    // JSON form: {"type": "<serializer id>", ...} decoded by that serializer's codec.
    Codec<Recipe<?>> CODEC = ResourceLocation.CODEC.<RecipeSerializer<?>>xmap(BuiltInRegistries.RECIPE_SERIALIZER::get, BuiltInRegistries.RECIPE_SERIALIZER::getKey)
            .dispatch(Recipe::getSerializer, RecipeSerializer::codec);

    boolean matches(T input, Level level);

    ItemStack assemble(T input, HolderLookup.Provider registries);

    ItemStack getResultItem(HolderLookup.Provider registries);

    RecipeSerializer<?> getSerializer();

    RecipeType<?> getType();

    // The stand-in's items leave nothing behind in the grid by default.
    default NonNullList<ItemStack> getRemainingItems(T input) {
        return NonNullList.withSize(input.size(), ItemStack.EMPTY);
    }
}
