// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.common.crafting;

import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface ICustomIngredient {
    // JSON form: {"type": "<ingredient type id>", ...fields of that type's codec}.
    Codec<ICustomIngredient> CODEC = Codec.STRING
            .<IngredientType<?>>xmap(id -> NeoForgeRegistries.INGREDIENT_TYPES.get(ResourceLocation.parse(id)),
                    type -> NeoForgeRegistries.INGREDIENT_TYPES.getKey(type).toString())
            .dispatch(ICustomIngredient::getType, IngredientType::codec);

    boolean test(ItemStack stack);

    Stream<ItemStack> getItems();

    boolean isSimple();

    IngredientType<?> getType();
}
