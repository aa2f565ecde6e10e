// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.monster;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class WitherSkeleton extends Monster {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) {
        super(type, level);
    }

    // A player's kill drops the skull at 2.5% (looting's bonus left out).
    @Override
    protected ObjectArrayList<ItemStack> rollLoot(LootContext context) {
        ObjectArrayList<ItemStack> loot = super.rollLoot(context);
        // Minecraft also drops the skull when a charged creeper's explosion kills it, which this
        // roll does not cover.
        if (context.getParamOrNull(LootContextParams.DAMAGE_SOURCE).getEntity() instanceof Player && context.getRandom().nextFloat() < 0.025F) {
            loot.add(new ItemStack(Items.WITHER_SKELETON_SKULL));
        }
        return loot;
    }
}
