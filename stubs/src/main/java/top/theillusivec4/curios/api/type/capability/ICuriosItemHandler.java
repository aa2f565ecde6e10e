// Stand-in for Curios: only what the mod calls.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public interface ICuriosItemHandler {
    Optional<ICurioStacksHandler> getStacksHandler(String identifier);

    boolean isSlotActive(String identifier, int index);

    // Puts a stack in a slot the way the curios screen does: only in an active slot, and only a
    // registered curio whose canEquip allows it. An empty stack takes the slot's item out.
    boolean setEquippedCurio(String identifier, int index, ItemStack stack);
}
