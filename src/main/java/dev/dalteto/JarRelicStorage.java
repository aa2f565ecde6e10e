/*
 * Getter and setter pairs for a stored relic item stack and an integer tick count.
 */
package dev.dalteto;

import net.minecraft.world.item.ItemStack;

public interface JarRelicStorage {

    ItemStack bfa$relic();

    void bfa$relic(ItemStack relic);

    int bfa$relicTicks();

    void bfa$relicTicks(int ticks);
}
