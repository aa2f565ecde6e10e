// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    // Uses one of the held stack and hands back the filled item: in the hand if the stack ran out,
    // otherwise into the inventory (or dropped). Creative players keep the held stack.
    public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack filled) {
        if (player.isCreative()) {
            if (!player.getInventory().contains(filled)) player.getInventory().add(filled);
            return held;
        }
        held.shrink(1);
        if (held.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.drop(filled, false);
        return held;
    }

    private ItemUtils() {}
}
