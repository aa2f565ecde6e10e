// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(null, false, false);

    public Style withColor(int color) {
        return new Style(color, bold, italic);
    }

    public Style applyFormat(ChatFormatting format) {
        // Drops formats besides colors, bold and italic, unlike Minecraft.
        return format.isColor() ? new Style(format.getColor(), bold, italic)
                : new Style(color, bold || format == ChatFormatting.BOLD, italic || format == ChatFormatting.ITALIC);
    }
}
