// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;

// Either a list of items, an item tag, or a NeoForge custom ingredient.
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = of();
    private static final Codec<Ingredient> ITEM = Codec.STRING.fieldOf("item").codec()
            .xmap(id -> of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))), i -> String.valueOf(i.getItems()[0].getItem()));
    private static final Codec<Ingredient> TAG = Codec.STRING.fieldOf("tag").codec()
            .xmap(id -> of(TagKey.create(Registries.ITEM, ResourceLocation.parse(id))), i -> i.tag.location().toString());
    private static final Codec<Ingredient> CUSTOM = ICustomIngredient.CODEC.xmap(Ingredient::new, i -> i.custom);
    public static final Codec<Ingredient> CODEC = Codec.withAlternative(CUSTOM, Codec.withAlternative(ITEM, TAG));

    private final List<Item> items;
    private final TagKey<Item> tag;
    private final ICustomIngredient custom;

    private Ingredient(List<Item> items, TagKey<Item> tag, ICustomIngredient custom) {
        this.items = items;
        this.tag = tag;
        this.custom = custom;
    }

    public Ingredient(ICustomIngredient custom) {
        this(List.of(), null, custom);
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Stream.of(items).map(ItemLike::asItem).toList(), null, null);
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(List.of(), tag, null);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (custom != null) return custom.test(stack);
        if (tag != null) return !stack.isEmpty() && stack.is(tag);
        // An ingredient with no items never matches here, not even an empty slot, while the game's
        // empty ingredient matches only an empty stack.
        return !stack.isEmpty() && items.contains(stack.getItem());
    }

    public ItemStack[] getItems() {
        if (custom != null) return custom.getItems().toArray(ItemStack[]::new);
        Stream<Item> all = tag != null ? BuiltInRegistries.ITEM.stream().filter(tag::contains) : items.stream();
        return all.map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public boolean isEmpty() {
        return custom == null && tag == null && items.isEmpty();
    }

}
