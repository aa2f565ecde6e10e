/*
 * Watches the jump key on the client and asks the server for an extra jump when it is pressed in
 * mid-air while the legs slot holds the wind prism effect. down and wasGround carry the previous
 * tick's key state and ground state into the next check. confirm lets a server reply reset the
 * local player's fall origin.
 */
package dev.dalteto.client;

import dev.dalteto.DalteTo;
import dev.dalteto.PrismEffects;
import dev.dalteto.PrismJump;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = DalteTo.MOD_ID, value = Dist.CLIENT)
public final class PrismJumpClient {
    private static boolean down;
    private static boolean wasGround;

    public static void confirm(Vec3 origin) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Nothing happens when no local player exists.
        if (player != null) PrismJump.resetFallOrigin(player, origin);
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Without a player both flags are cleared, so state from before a disconnect cannot
        // trigger a jump.
        if (mc.player == null) {
            down = false;
            wasGround = false;
            return;
        }

        boolean pressed = mc.options.keyJump.isDown();
        // A fresh jump press while airborne (and not just leaving the ground) requests the extra jump.
        boolean airJump = mc.screen == null && pressed && !down
                && !mc.player.onGround()
                && !wasGround
                && PrismEffects.slot(mc.player, EquipmentSlot.LEGS, PrismEffects.WIND);
        if (airJump) PacketDistributor.sendToServer(new PrismJump.Request());
        // Saving the key state means a held key sends only one request. Saving the ground state
        // means the tick just after leaving the ground cannot count.
        down = pressed;
        wasGround = mc.player.onGround();
    }
}
