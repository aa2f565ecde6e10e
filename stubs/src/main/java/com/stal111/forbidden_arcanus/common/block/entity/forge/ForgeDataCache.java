// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge;

import com.stal111.forbidden_arcanus.common.block.entity.PedestalBlockEntity;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ForgeDataCache(ItemStack mainIngredient, List<Entry> cachedIngredients) {
    // Non-empty pedestals within 3 blocks around the forge, on its level.
    public static ForgeDataCache create(Level level, BlockPos forge, ItemStack main) {
        List<Entry> entries = new ArrayList<>();
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                BlockPos pos = forge.offset(x, 0, z);
                if (level.getBlockEntity(pos) instanceof PedestalBlockEntity pedestal && !pedestal.getStack().isEmpty()) {
                    entries.add(new Entry(pos, pedestal.getStack().copy()));
                }
            }
        }
        return new ForgeDataCache(main.copy(), List.copyOf(entries));
    }

    public record Entry(BlockPos pos, ItemStack stack) {
    }
}
