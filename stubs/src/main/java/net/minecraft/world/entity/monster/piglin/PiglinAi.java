// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class PiglinAi {
    // Any armor piece piglins accept as gold keeps them neutral.
    public static boolean isWearingGold(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.isArmor() && entity.getItemBySlot(slot).is(ItemTags.PIGLIN_SAFE_ARMOR)) return true;
        }
        return false;
    }
}
