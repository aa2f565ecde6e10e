// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.essence;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;
import com.stal111.forbidden_arcanus.core.init.ModItems;
import java.util.Optional;
import java.util.function.IntUnaryOperator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EssenceHelper {
    private EssenceHelper() {
    }

    public static Optional<EssenceStorage> getEssenceStorage(ItemStack stack) {
        return Optional.ofNullable(stack.get(ModDataComponents.ESSENCE_STORAGE));
    }

    // Bottles hold a fixed amount; storage items what their component says.
    public static int getEssenceAmount(ItemStack stack, EssenceType type) {
        if (type == EssenceType.AUREAL && stack.is(ModItems.AUREAL_BOTTLE.get())) return 40 * stack.getCount();
        if (type == EssenceType.EXPERIENCE && stack.is(Items.EXPERIENCE_BOTTLE)) return 10 * stack.getCount();
        return getEssenceStorage(stack).filter(s -> s.value().type() == type).map(s -> s.value().amount()).orElse(0);
    }

    public static ItemStack createStorageItem(Item item, EssenceType type, int amount, int limit) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModDataComponents.ESSENCE_STORAGE, new EssenceStorage(new EssenceStorage.EssenceValue(type, amount), limit));
        return stack;
    }

    // A player's own essence (aureal), kept in the player's persistent data.
    public static Optional<EssenceProvider> getEssenceProvider(Player player) {
        return Optional.of(new EssenceProvider(player));
    }

    public record EssenceProvider(Player player) {
        public int getAmount(EssenceType type) {
            return player.getPersistentData().getInt("forbidden_arcanus_" + type.getSerializedName());
        }

        public void updateAmount(EssenceType type, IntUnaryOperator update) {
            player.getPersistentData().putInt("forbidden_arcanus_" + type.getSerializedName(), Math.max(0, update.applyAsInt(getAmount(type))));
        }
    }
}
