/*
 * Counts worn Tyr pieces and turns that count into a swim-speed boost, kept as one transient
 * modifier on the player's swim speed attribute. update first hands the player to
 * TyrCombat.update, then recomputes the boost on each call and rewrites the modifier only when its
 * amount changes.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.core.init.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForgeMod;

public final class TyrArmor {

    private TyrArmor() {
    }

    public static boolean isTyr(ItemStack stack) {
        return stack.is(ModItems.TYR_HELMET.get())
                || stack.is(ModItems.TYR_CHESTPLATE.get())
                || stack.is(ModItems.TYR_LEGGINGS.get())
                || stack.is(ModItems.TYR_BOOTS.get());
    }

    /**
     * Each piece counts only in its own armor slot, giving 0 to 4; a piece held in a hand adds
     * nothing.
     */
    public static int count(LivingEntity livingEntity) {
        int pieces = 0;
        if (livingEntity.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.TYR_HELMET.get())) {
            pieces++;
        }
        if (livingEntity.getItemBySlot(EquipmentSlot.CHEST).is(ModItems.TYR_CHESTPLATE.get())) {
            pieces++;
        }
        if (livingEntity.getItemBySlot(EquipmentSlot.LEGS).is(ModItems.TYR_LEGGINGS.get())) {
            pieces++;
        }
        if (livingEntity.getItemBySlot(EquipmentSlot.FEET).is(ModItems.TYR_BOOTS.get())) {
            pieces++;
        }
        return pieces;
    }

    /**
     * Scales a full-set bonus linearly by pieces / 4. With Dolphin's Grace the full bonus is 1.25,
     * so two pieces give 1 + 0.25 × 2 / 4 = 1.125. Otherwise the full bonus grows as drag falls:
     * not sprinting, on the ground with zero efficiency, drag stays 0.8 and full is about 1.25 ×
     * 0.2 / 0.04 = 6.25.
     */
    public static double swimMultiplier(Player player, int pieces) {
        if (pieces == 0) {
            return 1D;
        }
        float drag = player.isSprinting() ? 0.9F : 0.8F;
        float efficiency = (float) player.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY);
        // Off the ground, only half the attribute's efficiency pulls drag toward the target value
        // on the next line.
        if (!player.onGround()) {
            efficiency *= 0.5F;
        }
        drag += (0.54600006F - drag) * efficiency;
        double full = player.hasEffect(MobEffects.DOLPHINS_GRACE)
                ? 1.25D
                : 1.25D * (1F - drag) / 0.04000002145767212;
        return 1D + (full - 1D) * pieces / 4D;
    }

    public static void update(Player player) {
        TyrCombat.update(player);

        AttributeInstance swim = player.getAttribute(NeoForgeMod.SWIM_SPEED);
        if (swim == null) {
            return;
        }

        ResourceLocation modifierId = SoulItems.id("tyr_swimming");
        int pieces = count(player);
        double amount = swimMultiplier(player, pieces) - 1D;
        AttributeModifier existing = swim.getModifier(modifierId);

        // With no pieces the modifier is removed outright rather than kept at amount 0.
        if (pieces == 0) {
            if (existing != null) {
                swim.removeModifier(modifierId);
            }
            return;
        }

        // Comparing with a small tolerance avoids removing and re-adding an unchanged modifier on
        // every call.
        if (existing == null || Math.abs(existing.amount() - amount) > 1.0E-6D) {
            swim.removeModifier(modifierId);
            swim.addTransientModifier(new AttributeModifier(
                    modifierId,
                    amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }
}
