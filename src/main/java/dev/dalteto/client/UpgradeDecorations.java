/*
 * Adds client item visuals. Every registered item gets an upgrade border chosen by forge tier, and
 * each Tyr armor piece gets a cooldown fill. Client setup then gives the whirlwind block a cutout
 * layer and every bow a new pull property. Decorations register directly on their mod bus event,
 * while the setup work is deferred to the main thread.
 */
package dev.dalteto.client;

import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import dev.dalteto.DalteTo;
import dev.dalteto.ForgeUpgrades;
import dev.dalteto.PrismEffects;
import dev.dalteto.SoulItems;

import java.util.List;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BowItem;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class UpgradeDecorations {
    private UpgradeDecorations() {}

    @SubscribeEvent
    public static void register(RegisterItemDecorationsEvent event) {
        BuiltInRegistries.ITEM.forEach(item -> event.register(item, (graphics, font, stack, x, y) -> {
            // Tier 0 means no upgrade and draws nothing. Tier 2 draws upgrade_border_2.png as an
            // 18-pixel square placed one pixel outside the 16-pixel slot.
            if (ForgeUpgrades.tier(stack) == 0) return false;
            graphics.blit(SoulItems.id("textures/gui/upgrade_border_" + ForgeUpgrades.tier(stack) + ".png"), x - 1,
                    y - 1, 0, 0, 18, 18, 18, 18);
            return false;
        }));
        // A worn Tyr piece shows the death-save cooldown left the way item cooldowns are shown.
        for (var piece : List.of(ModItems.TYR_HELMET, ModItems.TYR_CHESTPLATE, ModItems.TYR_LEGGINGS, ModItems.TYR_BOOTS))
            event.register(piece.get(), (graphics, font, stack, x, y) -> {
                float left = TyrCooldownClient.armorOverlay(stack, x, y);
                // The fill covers the bottom share of the slot: 0.25 left puts its top at y + 12,
                // shading the lowest 4 pixels in half-transparent white.
                if (left > 0) graphics.fill(x, y + (int) (16 * (1 - left)), x + 16, y + 16, 0x7FFFFFFF);
                return false;
            });
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // enqueueWork runs this on the main thread, because client setup events run in parallel.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.WHIRLWIND.get(), RenderType.cutout());
            BuiltInRegistries.ITEM.forEach(item -> {
                // Replaces the pull property on every bow with ticks drawn, times
                // PrismEffects.bowDraw, over 20. For example, 10 ticks with a factor of 2 gives
                // 1.0. A stack that is not the one in use, or a missing user, gives 0.
                if (item instanceof BowItem) ItemProperties.register(item, ResourceLocation.withDefaultNamespace("pull"),
                        (stack, level, entity, ignored) -> entity == null || !entity.isUsingItem()
                                || entity.getUseItem() != stack ? 0
                                : (float) ((stack.getUseDuration(entity) - entity.getUseItemRemainingTicks())
                                        * PrismEffects.bowDraw(stack) / 20.0D));
            });
        });
    }
}
