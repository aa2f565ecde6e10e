/*
 * Sets the cutout render layer for the legacy core and frame blocks during client setup on the mod
 * bus, so the transparent pixels in their textures are skipped rather than drawn.
 */
package dev.dalteto.client;

import dev.dalteto.DalteTo;
import dev.dalteto.legacy.LegacyContent;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class LegacyRenderLayers {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Setup events can run off the main thread, so the registration is deferred to it.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(LegacyContent.CORE.get(), RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(LegacyContent.FRAME.get(), RenderType.cutout());
        });
    }
}
