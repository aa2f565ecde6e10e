// Stand-in for Patchouli: only what the mod calls.
package vazkii.patchouli.client.book.gui;

import net.minecraft.client.gui.GuiGraphics;
import vazkii.patchouli.common.book.Book;

public class GuiBook {
    // Every piece of a book's frame comes from its 512x256 texture sheet.
    public static void drawFromTexture(GuiGraphics graphics, Book book, int x, int y, int u, int v, int width,
            int height) {
        graphics.blit(book.bookTexture, x, y, u, v, width, height, 512, 256);
    }
}
