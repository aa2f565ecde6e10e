package dev.dalteto;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * The runic battleaxe: a netherite axe (attack damage 8, speed 1) that is held back like a trident
 * and thrown on release. PrismEffects.attributes rewrites its base modifiers per prism.
 */
public final class RunicAxeItem extends AxeItem {
    public RunicAxeItem() {
        super(Tiers.NETHERITE, new Properties().stacksTo(1)
                .attributes(createAttributes(Tiers.NETHERITE, 3.0F, -3.0F)));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        int charge = getUseDuration(stack, entity) - timeLeft;
        // Half a second of charge is needed; a full second gives full power.
        if (!(entity instanceof Player player) || charge < 10 || level.isClientSide()) {
            return;
        }
        RunicAxeProjectile axe = new RunicAxeProjectile(level, player, stack.copyWithCount(1), Math.min(charge / 20.0F, 1.0F));
        axe.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 2.5F, 1.0F);
        level.addFreshEntity(axe);
        // The axe leaves the hand and comes back to the inventory when it returns.
        stack.shrink(1);
    }
}
