// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.network;

// Single player shares one set of registries, so the buffer needs no registry access of its own.
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
