// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init;

import com.mojang.serialization.Codec;
import com.stal111.forbidden_arcanus.common.block.skull.ObsidianSkullType;
import com.stal111.forbidden_arcanus.common.essence.EssenceStorage;
import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "forbidden_arcanus");
    public static final DataComponentType<Holder<ItemModifier>> ITEM_MODIFIER = register("item_modifier", ResourceLocation.CODEC
            .<Holder<ItemModifier>>xmap(id -> BuiltInRegistries.registry(FARegistries.ITEM_MODIFIER).getHolder(id).orElseThrow(), h -> h.unwrapKey().orElseThrow().location()));
    public static final DataComponentType<ObsidianSkullType> OBSIDIAN_SKULL_TYPE = register("obsidian_skull_type", ObsidianSkullType.CODEC);
    public static final DataComponentType<Integer> TICKS_TILL_NEXT_STAGE = register("ticks_till_next_stage", Codec.INT);
    public static final DataComponentType<EssenceStorage> ESSENCE_STORAGE = register("essence_storage", EssenceStorage.CODEC);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        DataComponentType<T> type = DataComponentType.<T>builder().persistent(codec).build();
        COMPONENTS.register(name, () -> type);
        return type;
    }
}
