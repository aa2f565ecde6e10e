// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result;

import com.mojang.serialization.Codec;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface RitualResult {
    Codec<RitualResult> CODEC = ResourceLocation.CODEC.<RitualResultType<?>>xmap(id -> types().get(id), type -> types().getKey(type))
            .dispatch(RitualResult::getType, RitualResultType::codec);

    private static Registry<RitualResultType<?>> types() {
        return BuiltInRegistries.registry(FARegistries.RITUAL_RESULT_TYPE);
    }

    ItemStack getResultItem(ItemStack input);

    RitualResultType<?> getType();
}
