// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;

// Renames the left item, or repairs it with a second one of the same kind; each costs one level.
public class AnvilMenu extends ItemCombinerMenu {
    private String itemName;
    private int cost;
    private float lastBreakChance;

    public AnvilMenu(int containerId, Inventory inventory) {
        super(containerId, inventory, 2);
    }

    public void setItemName(String name) {
        itemName = name;
        createResult();
    }

    public int getCost() {
        return cost;
    }

    public void setMaximumCost(int cost) {
        this.cost = cost;
    }

    // The chance the anvil took damage on the last take, after listeners changed it.
    public float getLastBreakChance() {
        return lastBreakChance;
    }

    @Override
    public void createResult() {
        ItemStack left = inputSlots.getItem(0), right = inputSlots.getItem(1);
        ItemStack result = left.copy();
        cost = 0;
        if (!left.isEmpty() && itemName != null && !itemName.isBlank() && !itemName.equals(left.getHoverName().getString())) {
            result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
            cost++;
        }
        // Only a second item of the same kind repairs here, and enchantments are never merged,
        // unlike Minecraft, which also repairs with material items.
        if (!right.isEmpty() && right.is(left.getItem()) && left.has(DataComponents.DAMAGE)) {
            int max = left.getOrDefault(DataComponents.MAX_DAMAGE, 0);
            int left1 = max - left.getOrDefault(DataComponents.DAMAGE, 0), left2 = max - right.getOrDefault(DataComponents.DAMAGE, 0);
            result.set(DataComponents.DAMAGE, Math.max(0, max - left1 - left2 - max * 12 / 100));
            cost++;
        }
        resultSlots.setItem(0, cost == 0 ? ItemStack.EMPTY : result);
        broadcastChanges();
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        AnvilRepairEvent event = new AnvilRepairEvent(player);
        NeoForge.EVENT_BUS.post(event);
        // The break chance is only stored: no levels are taken and the anvil is never damaged, as
        // Minecraft does on take.
        lastBreakChance = event.getBreakChance();
        inputSlots.setItem(0, ItemStack.EMPTY);
        if (!inputSlots.getItem(1).isEmpty()) inputSlots.setItem(1, ItemStack.EMPTY);
    }
}
