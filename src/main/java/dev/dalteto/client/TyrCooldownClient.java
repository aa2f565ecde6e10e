/*
 * receive turns a tick count from elsewhere into a deadline, and remaining reads it back against
 * the current game time. armorOverlay feeds that count to the inventory decoration as a fraction.
 * It does so only for a Tyr piece drawn in an armor slot of an open container screen.
 */
package dev.dalteto.client;

import dev.dalteto.TyrArmor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemStack;

/** Client copy of the Tyr armor cooldown, kept as a game-time deadline out of 2400 ticks. */
public final class TyrCooldownClient {
    private static long deadline;
    private static int pending;

    private TyrCooldownClient() {}

    public static void receive(int remainingTicks) {
        ClientLevel level = Minecraft.getInstance().level;
        // pending is kept so that a deadline can still be set later if no level exists yet; for
        // example, 3000 clamps to 2400.
        pending = Math.clamp(remainingTicks, 0, 2400);
        deadline = level == null ? 0 : level.getGameTime() + pending;
    }

    public static int remaining() {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return 0;
        // A value received without a level gets its deadline once a level exists.
        if (deadline == 0 && pending > 0) deadline = level.getGameTime() + pending;
        return Math.clamp(deadline - level.getGameTime(), 0, 2400);
    }

    public static float armorOverlay(ItemStack stack, int x, int y) {
        Minecraft mc = Minecraft.getInstance();
        int ticks = remaining();
        if (ticks == 0 || mc.player == null || !TyrArmor.isTyr(stack)
                || !(mc.screen instanceof AbstractContainerScreen<?> screen)) return 0;
        // Container slots 36 to 39 of the player inventory are the armor slots, and the slot's
        // position and item must match the stack being drawn.
        boolean worn = screen.getMenu().slots.stream().anyMatch(slot -> slot.container == mc.player.getInventory()
                && slot.getContainerSlot() >= 36 && slot.getContainerSlot() < 40 && x == slot.x && y == slot.y
                && ItemStack.isSameItemSameComponents(stack, slot.getItem()));
        // For example, 600 ticks left gives 0.25.
        return worn ? ticks / 2400.0F : 0;
    }
}
