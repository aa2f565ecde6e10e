/*
 * Registers client renderers for two entity types on the mod bus: the storm bolt reuses the
 * vanilla lightning renderer and the thrown axe uses RunicAxeRenderer.
 */
package dev.dalteto.client;

import dev.dalteto.DalteTo;
import dev.dalteto.RunicAxeProjectile;
import dev.dalteto.ScepterStorm;

import net.minecraft.client.renderer.entity.LightningBoltRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ScepterRenderer {
    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        // The holders are read with get() here because the entity type registry is filled before
        // renderers register.
        event.registerEntityRenderer(ScepterStorm.BOLT.get(), LightningBoltRenderer::new);
        event.registerEntityRenderer(RunicAxeProjectile.TYPE.get(), RunicAxeRenderer::new);
    }
}
