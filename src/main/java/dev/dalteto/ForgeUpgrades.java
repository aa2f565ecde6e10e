/*
 * Registers a stored upgrade tier from 1 to 5 on item stacks, a custom ingredient that accepts
 * stacks that can reach a given tier, and a Forbidden Arcanus ritual result that writes that tier
 * onto a copy of the input. Helpers read the tier, with 0 meaning none, and map it to a stat bonus
 * and a text color through two six-entry arrays indexed by tier. The ingredient and the result
 * both decide through canUpgrade, so any stack the ingredient accepts is one the result will
 * upgrade. The three DeferredRegister fields hold their entries until they are registered.
 */
package dev.dalteto;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.RitualResult;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.RitualResultType;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;

import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.AnimalArmorItem;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.neoforged.neoforge.common.crafting.IngredientType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ForgeUpgrades {

    public static final DeferredRegister<DataComponentType<?>> COMPONENTS =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, DalteTo.MOD_ID);

    /**
     * The stored value must be between 1 and 5 to save or load, and it is synced to clients as a
     * var-int.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> TIER =
        COMPONENTS.register("forge_upgrade_tier", () -> DataComponentType.<Integer>builder()
            .persistent(Codec.intRange(1, 5))
            .networkSynchronized(ByteBufCodecs.VAR_INT)
            .build());

    public static final DeferredRegister<IngredientType<?>> INGREDIENTS =
        DeferredRegister.create(NeoForgeRegistries.Keys.INGREDIENT_TYPES, DalteTo.MOD_ID);

    public static final DeferredHolder<IngredientType<?>, IngredientType<EquipmentIngredient>> EQUIPMENT =
        INGREDIENTS.register("forgeable_equipment", () -> new IngredientType<>(EquipmentIngredient.CODEC));

    public static final DeferredRegister<RitualResultType<?>> RESULTS =
        DeferredRegister.create(FARegistries.RITUAL_RESULT_TYPE, DalteTo.MOD_ID);

    public static final DeferredHolder<RitualResultType<?>, RitualResultType<UpgradeResult>> RESULT =
        RESULTS.register("upgrade_equipment", () -> new RitualResultType<>(UpgradeResult.CODEC));

    /**
     * Indexed by tier from 0 to 5, where index 0 is a stack with no tier; for example, tier 3
     * gives 0.20, so multiplier returns 1.20.
     */
    private static final double[] BONUSES = {0.0, 0.05, 0.10, 0.20, 0.30, 0.40};
    /**
     * Uses the same indexing as BONUSES; tiers 0 and 1 both show white.
     */
    private static final ChatFormatting[] COLORS = {
        ChatFormatting.WHITE, ChatFormatting.WHITE, ChatFormatting.GREEN,
        ChatFormatting.BLUE, ChatFormatting.DARK_PURPLE, ChatFormatting.RED
    };

    private ForgeUpgrades() {}

    public static int tier(ItemStack stack) {
        // A stack without the component reads as 0, and the clamp keeps the result a valid index
        // into both six-entry arrays.
        return Math.clamp(stack.getOrDefault(TIER, 0), 0, 5);
    }

    public static double bonus(ItemStack stack) {
        return BONUSES[tier(stack)];
    }

    public static double multiplier(ItemStack stack) {
        return 1.0 + bonus(stack);
    }

    public static ChatFormatting color(ItemStack stack) {
        return COLORS[tier(stack)];
    }

    public static boolean ranged(ItemStack stack) {
        return stack.getItem() instanceof BowItem || stack.getItem() instanceof CrossbowItem;
    }

    public static boolean supported(ItemStack stack) {
        Item item = stack.getItem();
        // Animal armor is rejected before the broader checks below, so it never counts as
        // supported.
        if (item instanceof AnimalArmorItem) {
            return false;
        }
        // Empty stacks are rejected; tools are recognised by the TOOL component, and swords by
        // either the tag or the class.
        return !stack.isEmpty() && (item instanceof ArmorItem || ranged(stack)
            || stack.has(DataComponents.TOOL) || stack.is(ItemTags.SWORDS)
            || item instanceof SwordItem || item instanceof TridentItem || item instanceof MaceItem);
    }

    public static boolean canUpgrade(ItemStack stack, int target) {
        // Only single-item stacks qualify, and tiers only go up: a tier 2 stack fails for target 2
        // but passes for target 3, and a stack with no tier (0) passes for any target from 1 to 5.
        return target >= 1 && target <= 5 && stack.getCount() == 1 && supported(stack)
                && tier(stack) < target;
    }

    public record EquipmentIngredient(int targetTier) implements ICustomIngredient {

        /**
         * The recipe field target_tier is limited to 1 to 5, matching the TIER codec.
         */
        public static final MapCodec<EquipmentIngredient> CODEC = Codec.intRange(1, 5)
            .fieldOf("target_tier")
            .xmap(EquipmentIngredient::new, EquipmentIngredient::targetTier);

        @Override
        public boolean test(ItemStack stack) {
            // Matching through canUpgrade keeps the ingredient in step with
            // UpgradeResult.getResultItem.
            return ForgeUpgrades.canUpgrade(stack, targetTier);
        }

        @Override
        public Stream<ItemStack> getItems() {
            // The item list has one default stack for each registered supported item; these stacks
            // have no tier, so they stand for candidates for any target.
            return BuiltInRegistries.ITEM.stream()
                .map(ItemStack::new)
                .filter(ForgeUpgrades::supported);
        }

        @Override
        public boolean isSimple() {
            // Not simple, because a match depends on stack count and components as well as the
            // item.
            return false;
        }

        @Override
        public IngredientType<?> getType() {
            return EQUIPMENT.get();
        }
    }

    public record UpgradeResult(int tier) implements RitualResult {

        public static final MapCodec<UpgradeResult> CODEC = Codec.intRange(1, 5)
            .fieldOf("tier")
            .xmap(UpgradeResult::new, UpgradeResult::tier);

        @Override
        public ItemStack getResultItem(ItemStack input) {
            // If the stack cannot be upgraded, for example it is already at this tier or holds
            // more than one item, an unchanged copy is returned.
            if (!canUpgrade(input, tier)) {
                return input.copy();
            }

            // Working on a copy leaves the input stack untouched, and the set replaces any lower
            // tier it had.
            ItemStack result = input.copy();
            result.set(TIER, tier);
            return result;
        }

        @Override
        public RitualResultType<?> getType() {
            return RESULT.get();
        }
    }
}
