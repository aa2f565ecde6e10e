// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.skull;

import com.mojang.serialization.Codec;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.essence.EssenceHelper;
import java.util.Locale;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public enum ObsidianSkullType {
    DEFAULT, ETERNAL, AUREALIC;

    public static final Codec<ObsidianSkullType> CODEC = Codec.STRING.xmap(s -> valueOf(s.toUpperCase(Locale.ROOT)), t -> t.name().toLowerCase(Locale.ROOT));

    // Worn each tick: an aurealic skull burns 1 aureal a second while its wearer is on fire.
    public void tick(ItemStack stack, Player player) {
        if (this == AUREALIC && player.isOnFire() && player.tickCount % 20 == 0) {
            EssenceHelper.getEssenceProvider(player).ifPresent(p -> p.updateAmount(EssenceType.AUREAL, amount -> amount - 1));
        }
    }
}
