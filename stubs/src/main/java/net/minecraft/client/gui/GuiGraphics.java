// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth,
            int vHeight, int textureWidth, int textureHeight) {}

    // No rendering: each blit is recorded.
    public final List<Blit> blits = new ArrayList<>();
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public final List<Fill> fills = new ArrayList<>();

    /**
     * Records the fill instead of drawing it, unlike Minecraft.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth,
            int vHeight, int textureWidth, int textureHeight) {
        blits.add(new Blit(texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth,
            int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    // Drawn over an item in a slot: the decorators registered for its item run in order.
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Unlike Minecraft, no count, durability bar or cooldown is drawn; only the registered
        // decorators run.
        if (stack.isEmpty()) return;
        for (IItemDecorator decorator : RegisterItemDecorationsEvent.decorators(stack.getItem()))
            decorator.render(this, font, stack, x, y);
    }
}
