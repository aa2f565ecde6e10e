// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.server.level;

public class ServerPlayer {
}
