// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.clibano;

import com.mojang.serialization.Codec;
import com.stal111.forbidden_arcanus.core.init.ModItems;
import java.util.Locale;
import net.minecraft.world.item.ItemStack;

public enum ClibanoFireType {
    FIRE, SOUL_FIRE, ENCHANTED_FIRE;

    public static final Codec<ClibanoFireType> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), t -> t.name().toLowerCase(Locale.ROOT));

    // The fire a soul in the soul slot lights.
    public static ClibanoFireType fromItem(ItemStack stack) {
        if (stack.is(ModItems.ENCHANTED_SOUL.get())) return ENCHANTED_FIRE;
        if (stack.is(ModItems.SOUL.get()) || stack.is(ModItems.CORRUPT_SOUL.get())) return SOUL_FIRE;
        return FIRE;
    }
}
