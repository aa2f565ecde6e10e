// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.network;

public class PacketDistributor {
}
