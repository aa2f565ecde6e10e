// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result;

import com.mojang.serialization.MapCodec;
import com.stal111.forbidden_arcanus.ForbiddenArcanus;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// Turns the forge's main item into another item, keeping its components.
public record TransmuteInputResult(Holder<Item> result) implements RitualResult {
    public static final MapCodec<TransmuteInputResult> CODEC = ResourceLocation.CODEC
            .<Holder<Item>>xmap(id -> BuiltInRegistries.ITEM.getHolder(id).orElseThrow(), item -> item.unwrapKey().orElseThrow().location())
            .fieldOf("result").xmap(TransmuteInputResult::new, TransmuteInputResult::result);

    @Override
    public ItemStack getResultItem(ItemStack input) {
        ItemStack stack = new ItemStack(result.value(), input.getCount());
        stack.applyComponents(input.getComponentsPatch());
        return stack;
    }

    @Override
    public RitualResultType<?> getType() {
        return ForbiddenArcanus.TRANSMUTE_INPUT.get();
    }
}
