/*
 * After any living entity equips an item, calls TyrCombat.update for players when the slot is an
 * armor slot.
 */
package dev.dalteto.mixin;

import dev.dalteto.TyrCombat;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class TyrEquipmentMixin {
    @Inject(method = "onEquipItem", at = @At("TAIL"))
    private void bfa$refreshArmor(EquipmentSlot slot, ItemStack before, ItemStack after, CallbackInfo ci) {
        // Non-player entities are skipped, as are hand and body slots. This runs at TAIL, after
        // the slot already holds the new stack.
        if ((Object) this instanceof Player player && slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
            TyrCombat.update(player);
        }
    }
}
