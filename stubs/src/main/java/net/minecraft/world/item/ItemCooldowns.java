// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

// Each item's cooldown end, counted in the owner's ticks.
public class ItemCooldowns {
    private final Map<Item, Integer> ends = new HashMap<>();
    private int tickCount;

    public void addCooldown(Item item, int ticks) {
        ends.put(item, tickCount + ticks);
    }

    public boolean isOnCooldown(Item item) {
        return ends.getOrDefault(item, 0) > tickCount;
    }

    public void tick() {
        tickCount++;
    }
}
