/*
 * Registers the mod's items and its one creative tab, and offers lookups for soul-fuelled
 * processing: which two recipe ids call for a strong soul, which inputs count as strong-soul
 * inputs, and a speed factor per soul item that also decides whether a soul can be extracted. The
 * tab shows every item in ITEMS plus one axe stack passed through PrismEffects.applyAxe with 15.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import dev.dalteto.legacy.LegacyContent;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SoulItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, DalteTo.MOD_ID);
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, DalteTo.MOD_ID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.better_forbidden_arcanus"))
            .icon(() -> new ItemStack(ModBlocks.HEPHAESTUS_FORGE_TIER_5.get()))
            .displayItems((params, output) -> {
                // Lists whatever ITEMS holds when the tab contents are built, so newly registered
                // items appear without changes here.
                SoulItems.ITEMS.getEntries().forEach(entry -> output.accept(entry.get()));
                output.accept(PrismEffects.applyAxe(new ItemStack(LegacyContent.AXE.get()), 15));
            })
            .build());
    public static final ResourceLocation SOUL_SAND_RECIPE =
            id("clibano_combustion/soul_from_soul_sand");
    public static final ResourceLocation GHAST_TEAR_RECIPE =
            id("clibano_combustion/ghast_tear_from_aureal_bottle");

    private SoulItems() {
    }

    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(DalteTo.MOD_ID, path);
    }

    /**
     * Exact match against the two recipe ids above; any other id, null included, gives false.
     */
    public static boolean requiresStrongSoul(ResourceLocation recipeId) {
        return SOUL_SAND_RECIPE.equals(recipeId) || GHAST_TEAR_RECIPE.equals(recipeId);
    }

    public static boolean strongSoulInput(ItemStack stack) {
        return stack.is(Items.SOUL_SAND) || stack.is(ModItems.AUREAL_BOTTLE.get());
    }

    /**
     * Checks run from fastest to slowest soul, and any other stack, empty included, gets the
     * neutral 1.
     */
    public static double speed(ItemStack stack) {
        if (stack.is(ModItems.ENCHANTED_SOUL.get())) {
            return 2.5D;
        }
        if (stack.is(ModItems.CORRUPT_SOUL.get())) {
            return 1.5D;
        }
        if (stack.is(ModItems.SOUL.get())) {
            return 1.25D;
        }
        return 1D;
    }

    /**
     * True for enchanted (2.5) and corrupt (1.5) souls, false for a plain soul (1.25) and
     * everything else.
     */
    public static boolean canExtractSoul(ItemStack stack) {
        return speed(stack) >= 1.5D;
    }
}
