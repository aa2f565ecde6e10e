/*
 * Changes the player respawn handler in PlayerEvents for soulbound items. Respawns after leaving
 * the End are skipped entirely. Each stack the handler puts back with Inventory.setItem is first
 * passed through SoulBinding.consume. After the handler finishes, the player's soulbound inventory
 * attachment is replaced with a newly created one.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.stal111.forbidden_arcanus.common.event.PlayerEvents;
import com.stal111.forbidden_arcanus.common.item.modifier.SoulboundInventory;
import com.stal111.forbidden_arcanus.core.init.other.ModAttachmentTypes;

import dev.dalteto.SoulBinding;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerEvents.class, remap = false)
public abstract class SingleUseSoulboundMixin {
    @Inject(method = "onPlayerRespawn", at = @At("HEAD"), cancellable = true)
    private void actualDeath(PlayerEvent.PlayerRespawnEvent event, CallbackInfo ci) {
        // Cancelling at the head returns before the handler body, so neither the restore nor the
        // TAIL hook below runs for this respawn.
        if (event.isEndConquered()) ci.cancel();
    }

    @WrapOperation(method = "onPlayerRespawn", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Inventory;setItem(ILnet/minecraft/world/item/ItemStack;)V"))
    private void consume(Inventory inventory, int slot, ItemStack stack, Operation<Void> original) {
        // Every setItem call in the handler stores whatever SoulBinding.consume returns for the
        // stack, not the stack itself.
        original.call(inventory, slot, SoulBinding.consume(stack));
    }

    @Inject(method = "onPlayerRespawn", at = @At("TAIL"))
    private void clear(PlayerEvent.PlayerRespawnEvent event, CallbackInfo ci) {
        // The stored soulbound inventory is swapped for a newly created one, so what it held
        // before is not left on the player.
        if (event.getEntity() instanceof ServerPlayer player) player.setData(ModAttachmentTypes.SOULBOUND_INVENTORY, SoulboundInventory.create());
    }
}
