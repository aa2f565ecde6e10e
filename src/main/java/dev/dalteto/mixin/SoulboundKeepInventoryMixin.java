/*
 * Takes over the soulbound death handler in EntityEvents for server players. For a server player,
 * the soulbound inventory attachment is reset to a freshly created one and the original handler is
 * canceled. Other entities reach the original handler unchanged.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.event.EntityEvents;
import com.stal111.forbidden_arcanus.common.item.modifier.SoulboundInventory;
import com.stal111.forbidden_arcanus.core.init.other.ModAttachmentTypes;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EntityEvents.class, remap = false)
public abstract class SoulboundKeepInventoryMixin {
    @Inject(method = "onLivingDeath", at = @At("HEAD"), cancellable = true)
    private static void keep(LivingDeathEvent event, CallbackInfo ci) {
        if (event.getEntity() instanceof ServerPlayer p) {
            p.setData(ModAttachmentTypes.SOULBOUND_INVENTORY, SoulboundInventory.create());
            // Canceling at HEAD skips the entire original handler body for players.
            ci.cancel();
        }
    }
}
