// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    // A bow drawn for 20 ticks narrows the view by 15%.
    public float getFieldOfViewModifier() {
        if (!isUsingItem() || !(getUseItem().getItem() instanceof BowItem)) return 1.0F;
        float draw = Math.min(getTicksUsingItem() / 20.0F, 1.0F);
        return 1.0F - draw * draw * 0.15F;
    }
}
