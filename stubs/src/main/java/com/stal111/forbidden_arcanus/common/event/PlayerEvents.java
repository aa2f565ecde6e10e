// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.event;

import com.stal111.forbidden_arcanus.common.item.modifier.SoulboundInventory;
import com.stal111.forbidden_arcanus.core.init.other.ModAttachmentTypes;
import java.util.Map;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerEvents {
    // The soulbound stacks kept at death go back into their slots.
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        SoulboundInventory kept = player.getData(ModAttachmentTypes.SOULBOUND_INVENTORY);
        Inventory inventory = player.getInventory();
        for (Map.Entry<Integer, ItemStack> entry : kept.getItems().entrySet()) {
            inventory.setItem(entry.getKey(), entry.getValue());
        }
    }
}
