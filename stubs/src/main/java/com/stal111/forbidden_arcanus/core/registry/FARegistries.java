// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.registry;

import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.Ritual;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.RitualResultType;
import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.common.item.mundabitur.MundabiturInteraction;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class FARegistries {
    public static final ResourceKey<Registry<Ritual>> RITUAL = key("ritual");
    public static final ResourceKey<Registry<RitualResultType<?>>> RITUAL_RESULT_TYPE = key("ritual_result_type");
    public static final ResourceKey<Registry<ItemModifier>> ITEM_MODIFIER = key("item_modifier");
    public static final ResourceKey<Registry<MundabiturInteraction<?>>> MUNDABITUR_INTERACTION = key("mundabitur_interaction");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("forbidden_arcanus", name));
    }
}
