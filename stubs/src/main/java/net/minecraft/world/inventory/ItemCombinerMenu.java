// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Inputs in slots 0..n-1, the result after them; taking the result calls onTake.
public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;
    protected final Container inputSlots;
    protected final Container resultSlots = new SimpleContainer(1);

    protected ItemCombinerMenu(int containerId, Inventory inventory, int inputs) {
        super(containerId);
        this.player = inventory.player;
        this.inputSlots = new SimpleContainer(inputs) {
            @Override
            public void setChanged() {
                slotsChanged(this);
            }
        };
        // Only input and result slots are added, unlike Minecraft's menu, which also adds the
        // player's inventory slots.
        for (int i = 0; i < inputs; i++) addSlot(new Slot(inputSlots, i, 27 + i * 18, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47) {
            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
    }

    public abstract void createResult();

    protected abstract void onTake(Player player, ItemStack stack);

    @Override
    public void slotsChanged(Container container) {
        if (container == inputSlots) createResult();
    }
}
