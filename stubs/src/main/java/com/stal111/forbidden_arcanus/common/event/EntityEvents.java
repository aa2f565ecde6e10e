// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.event;

import com.stal111.forbidden_arcanus.common.item.modifier.SoulboundInventory;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;
import com.stal111.forbidden_arcanus.core.init.other.ModAttachmentTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class EntityEvents {
    private static final ResourceLocation SOULBOUND = ResourceLocation.fromNamespaceAndPath("forbidden_arcanus", "soulbound");

    // A dying player's soulbound stacks leave the inventory and wait for the respawn.
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        SoulboundInventory kept = SoulboundInventory.create();
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            var modifier = stack.get(ModDataComponents.ITEM_MODIFIER);
            if (modifier != null && modifier.is(SOULBOUND)) {
                kept.getItems().put(slot, stack);
                inventory.setItem(slot, ItemStack.EMPTY);
            }
        }
        player.setData(ModAttachmentTypes.SOULBOUND_INVENTORY, kept);
    }
}
