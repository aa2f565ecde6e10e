// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item.modifier;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.ItemStack;

// Soulbound stacks kept by inventory slot from a death until the respawn.
public class SoulboundInventory {
    private final Map<Integer, ItemStack> items = new LinkedHashMap<>();

    public static SoulboundInventory create() {
        return new SoulboundInventory();
    }

    public Map<Integer, ItemStack> getItems() {
        return items;
    }
}
