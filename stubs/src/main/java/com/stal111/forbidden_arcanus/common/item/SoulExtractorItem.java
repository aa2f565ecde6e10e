// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item;

import com.stal111.forbidden_arcanus.core.init.ModItems;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

// Held on soul sand, it draws out a soul and leaves plain sand.
public class SoulExtractorItem extends Item {
    private final Map<LivingEntity, BlockPos> targets = new WeakHashMap<>();

    public SoulExtractorItem(Properties properties) {
        super(properties);
    }

    public boolean isValidBlock(Level level, BlockPos pos, Player player) {
        return level.getBlockState(pos).is(Blocks.SOUL_SAND) && level.mayInteract(player, pos);
    }

    // Right click on a block: extraction starts if the block is valid.
    public boolean startExtracting(Level level, BlockPos pos, Player player, InteractionHand hand) {
        if (!isValidBlock(level, pos, player)) return false;
        targets.put(player, pos.immutable());
        player.startUsingItem(hand);
        return true;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 32;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        BlockPos pos = targets.remove(entity);
        if (pos != null && entity instanceof Player player && !level.isClientSide() && isValidBlock(level, pos, player)
                && level.setBlockAndUpdate(pos, Blocks.SAND.defaultBlockState())) {
            ItemStack soul = new ItemStack(ModItems.SOUL.get());
            if (!player.getInventory().add(soul)) player.drop(soul, false);
        }
        return stack;
    }
}
