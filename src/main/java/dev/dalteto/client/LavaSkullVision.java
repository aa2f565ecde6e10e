/*
 * On the client, makes lava easier to see through for a player for whom AurealicSkulls.wearing is
 * true. While the camera is in lava, fog starts at 0.25 and ends at 32 blocks with a fixed colour,
 * and the fire overlay is hidden while that player is in lava. active is the shared check used by
 * both fog handlers.
 */
package dev.dalteto.client;

import dev.dalteto.AurealicSkulls;
import dev.dalteto.DalteTo;

import net.minecraft.client.Camera;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FogType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderBlockScreenEffectEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID, value = Dist.CLIENT)
public final class LavaSkullVision {
    public static boolean active(Camera camera) {
        return camera.getFluidInCamera() == FogType.LAVA
                && camera.getEntity() instanceof Player player
                && AurealicSkulls.wearing(player);
    }

    @SubscribeEvent
    public static void fog(ViewportEvent.RenderFog event) {
        if (!active(event.getCamera())) return;
        event.setNearPlaneDistance(0.25F);
        event.setFarPlaneDistance(32F);
        // Cancelling the event is what makes the new near and far distances take effect; without
        // it, the changed values are ignored.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void color(ViewportEvent.ComputeFogColor event) {
        // Only the lava-with-skull case is recoloured; other fog colours are untouched.
        if (!active(event.getCamera())) return;
        event.setRed(0.45F);
        event.setGreen(0.28F);
        event.setBlue(0.12F);
    }

    @SubscribeEvent
    public static void overlay(RenderBlockScreenEffectEvent event) {
        // This tests the player's own lava state rather than the camera fluid, so the overlay is
        // hidden whenever the body is in lava.
        if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.FIRE
                && event.getPlayer().isInLava() && AurealicSkulls.wearing(event.getPlayer()))
            event.setCanceled(true);
    }
}
