/*
 * Draws a jar's stored relic as a floating, spinning item above the essence jar, after the
 * original jar renderer has returned. The item comes from the jar's JarRelicStorage view, and
 * nothing is drawn when it is empty.
 */
package dev.dalteto.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.stal111.forbidden_arcanus.client.renderer.block.EssenceUtremJarRenderer;
import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;

import dev.dalteto.JarRelicStorage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EssenceUtremJarRenderer.class, remap = false)
public abstract class JarRelicRenderMixin {
    @Inject(method = "render(Lcom/stal111/forbidden_arcanus/common/block/entity/EssenceUtremJarBlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V",
            at = @At("RETURN"))
    private void bfa$display(final EssenceUtremJarBlockEntity jar, final float partial, final PoseStack pose,
                             final MultiBufferSource buffers, final int light, final int overlay, final CallbackInfo ci) {
        final ItemStack stack = ((JarRelicStorage) jar).bfa$relic();
        if (stack.isEmpty()) {
            return;
        }

        // Game time plus the partial tick gives a time that moves smoothly between ticks, and both
        // the bob and the spin use it.
        final float time = jar.getLevel().getGameTime() + partial;
        // The push and pop bracket these transforms so they do not leak into the rest of the
        // renderer's pose.
        pose.pushPose();
        // Centres the item on the block at a height of 1.2 and bobs it by 0.05 either way. The
        // sine repeats every 2π/0.1, about 62.8 ticks.
        pose.translate(0.5, 1.2 + 0.05 * Math.sin(time * 0.1), 0.5);
        // 2 degrees per tick is a full turn every 180 ticks.
        pose.mulPose(Axis.YP.rotationDegrees(time * 2));
        pose.scale(0.75F, 0.75F, 0.75F);
        Minecraft.getInstance().getItemRenderer()
                .renderStatic(stack, ItemDisplayContext.GROUND, light, overlay, pose, buffers, jar.getLevel(), 0);
        pose.popPose();
    }
}
