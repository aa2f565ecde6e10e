// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump");
    public final KeyMapping keySpectatorOutlines = new KeyMapping("key.spectatorOutlines");
}
