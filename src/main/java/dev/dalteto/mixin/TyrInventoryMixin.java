/*
 * Calls TyrCombat.update for the inventory's owning player on two paths: after setItem writes an
 * armor slot, and after every setChanged. The owner is reached through the shadowed player field.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.dalteto.TyrCombat;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Inventory.class)
public abstract class TyrInventoryMixin {
    @Shadow @Final public Player player;

    @WrapMethod(method = "setItem")
    private void bfa$armorSlotChange(int slot, ItemStack stack, Operation<Void> original) {
        // The original runs first, so the update sees the new stack.
        original.call(slot, stack);

        // Indices 36 to 39 are the four armor slots that follow the 36 main and hotbar slots. For
        // example, slot 40 (offhand) or slot 8 (hotbar) skip the update.
        if (slot >= 36 && slot < 40) {
            TyrCombat.update(this.player);
        }
    }

    @Inject(method = "setChanged", at = @At("TAIL"))
    private void bfa$containerChange(CallbackInfo ci) {
        // This fires for any container change, not only changes to armor.
        TyrCombat.update(this.player);
    }
}
