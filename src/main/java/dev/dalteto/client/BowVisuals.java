/*
 * Scales a bow's draw ticks by PrismEffects.bowDraw and floors them, so 7 ticks at 1.5 give 10.
 */
package dev.dalteto.client;

import dev.dalteto.PrismEffects;

import net.minecraft.world.item.ItemStack;

public final class BowVisuals {
    private BowVisuals() {}

    public static int elapsed(ItemStack stack, int ticks) {
        return (int) Math.floor(ticks * PrismEffects.bowDraw(stack));
    }
}
