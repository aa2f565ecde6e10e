// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> LAYERS = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        LAYERS.put(block, type);
    }

    // Null when the block keeps the default (solid) layer.
    public static RenderType getRenderLayer(Block block) {
        return LAYERS.get(block);
    }
}
