// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;

// Draws a jar; the stand-in draws nothing of the jar itself.
public class EssenceUtremJarRenderer {
    public void render(EssenceUtremJarBlockEntity jar, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
    }
}
