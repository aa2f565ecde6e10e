// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.network.chat;

public interface ComponentContents {
    // Untranslated text: the stand-in has no language files.
    String text();

    record Literal(String text) implements ComponentContents {
    }
}
