// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.network.protocol.game;

public class ClientboundSetEntityMotionPacket {
}
