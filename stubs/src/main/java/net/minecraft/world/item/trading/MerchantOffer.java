// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public record MerchantOffer(ItemStack cost, ItemStack result, int uses, int maxUses) {
    public MerchantOffer copy() {
        return new MerchantOffer(cost.copy(), result.copy(), uses, maxUses);
    }
}
