/*
 * Redraws texture blits for the forbidden_arcanus book only when it uses forbiddenmicon.png. The
 * full 272×180 background is stretched from a 264×182 region of that texture. Every other region
 * is drawn from guide_book.png at the same u, v and size. Both treat the sheet as 512×256, and
 * other books draw normally.
 */
package dev.dalteto.mixin;

import dev.dalteto.SoulItems;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import vazkii.patchouli.client.book.gui.GuiBook;
import vazkii.patchouli.common.book.Book;

@Mixin(value = GuiBook.class, remap = false)
public abstract class HandbookTextureMixin {
    @Inject(method = "drawFromTexture", at = @At("HEAD"), cancellable = true)
    private static void bfa$legacyPages(GuiGraphics graphics, Book book, int x, int y, int u, int v,
                                        int width, int height, CallbackInfo ci) {
        if (!book.id.equals(SoulItems.id("forbidden_arcanus"))
            || !book.bookTexture.equals(SoulItems.id("textures/gui/forbiddenmicon.png"))) return;
        // Only a blit from 0,0 at exactly 272×180 counts as the background; any other size or
        // origin takes the guide_book path.
        if (u == 0 && v == 0 && width == 272 && height == 180) {
            graphics.blit(book.bookTexture, x, y, width, height, 0.0F, 0.0F, 264, 182, 512, 256);
        } else {
            graphics.blit(SoulItems.id("textures/gui/guide_book.png"), x, y, u, v, width, height, 512, 256);
        }
        // Cancelling stops the target from also drawing the region from the book texture.
        ci.cancel();
    }
}
