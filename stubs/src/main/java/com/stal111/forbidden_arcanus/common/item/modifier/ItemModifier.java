// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item.modifier;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

// A data-driven modifier an item can carry in its ITEM_MODIFIER component.
public record ItemModifier(TagKey<Item> validItems, TagKey<Item> incompatibleItems, HolderSet<Enchantment> incompatibleEnchantments, DisplaySettings displaySettings) {
    private static final Codec<HolderSet<Enchantment>> ENCHANTMENTS = ResourceLocation.CODEC.listOf().xmap(
            ids -> HolderSet.direct(ids.stream().<Holder<Enchantment>>map(id -> BuiltInRegistries.registry(Registries.ENCHANTMENT).getHolder(id).orElseThrow()).toList()),
            set -> set.stream().map(h -> h.unwrapKey().orElseThrow().location()).toList());
    public static final Codec<ItemModifier> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            TagKey.codec(Registries.ITEM).fieldOf("valid_items").forGetter(ItemModifier::validItems),
            TagKey.codec(Registries.ITEM).fieldOf("incompatible_items").forGetter(ItemModifier::incompatibleItems),
            ENCHANTMENTS.optionalFieldOf("incompatible_enchantments", HolderSet.direct(List.of())).forGetter(ItemModifier::incompatibleEnchantments),
            DisplaySettings.CODEC.fieldOf("display").forGetter(ItemModifier::displaySettings)
    ).apply(instance, ItemModifier::new));

    public boolean isValidItem(ItemStack stack) {
        return stack.is(validItems) && !stack.is(incompatibleItems) && !stack.has(ModDataComponents.ITEM_MODIFIER)
                && incompatibleEnchantments.stream().noneMatch(stack.getTagEnchantments().keySet()::contains);
    }

    public record DisplaySettings(Component name) {
        public static final Codec<DisplaySettings> CODEC = Codec.STRING.fieldOf("name").codec()
                .xmap(key -> new DisplaySettings(Component.translatable(key)), settings -> ((TranslatableContents) settings.name().getContents()).getKey());
    }
}
