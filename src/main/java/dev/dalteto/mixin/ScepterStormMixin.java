/*
 * Changes how the Draco Arcanus scepter is used, with a storm mode run by ScepterStorm. Using the
 * scepter first calls ScepterStorm.enough with 5 when the player is sneaking and 1 when not. If
 * that fails the use is refused, and if it passes ScepterStorm.start is called and the original
 * use goes on. While ScepterStorm.channeling is true, the item can be held for a long time and
 * each use tick either sends a pulse or, once sneaking stops, restarts the storm without the
 * strong flag.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.item.DracoArcanusScepterItem;

import dev.dalteto.ScepterStorm;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = DracoArcanusScepterItem.class, remap = false)
public abstract class ScepterStormMixin extends Item {
    protected ScepterStormMixin(Properties properties) { super(properties); }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void bfa$use(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        boolean strong = player.isShiftKeyDown();
        // On failure the held stack is returned as failed and the original use is skipped; on
        // success nothing is cancelled, so the original use also runs.
        if (!ScepterStorm.enough(player, strong ? 5 : 1)) cir.setReturnValue(InteractionResultHolder.fail(player.getItemInHand(hand)));
        else ScepterStorm.start(player, strong);
    }

    @Inject(method = "getUseDuration", at = @At("HEAD"), cancellable = true)
    private void bfa$duration(ItemStack stack, LivingEntity entity, CallbackInfoReturnable<Integer> cir) {
        // 72000 ticks applies only while channeling; otherwise the original duration is used.
        if (entity instanceof Player player && ScepterStorm.channeling(player)) cir.setReturnValue(72000);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remaining) {
        // Does nothing for non-players or when not channeling, so ordinary scepter use keeps its
        // usual ticks.
        if (!(entity instanceof Player player) || !ScepterStorm.channeling(player)) return;
        // Letting go of sneak ends the item use and restarts the storm with strong set to false;
        // holding sneak pulses on every tick.
        if (!player.isShiftKeyDown()) {
            player.stopUsingItem();
            ScepterStorm.start(player, false);
        }
        else ScepterStorm.pulse(player);
    }

    @Inject(method = "finishUsingItem", at = @At("HEAD"), cancellable = true)
    private void bfa$shot(ItemStack stack, Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        // Because of short-circuiting, pay(player, 1) is only tried when not channeling; while
        // channeling, or when payment fails, the stack is returned unchanged and the original
        // finish is skipped.
        if (entity instanceof Player player && (ScepterStorm.channeling(player) || !ScepterStorm.pay(player, 1))) cir.setReturnValue(stack);
    }
}
