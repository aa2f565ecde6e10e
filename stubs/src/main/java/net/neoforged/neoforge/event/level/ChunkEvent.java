// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.event.level;

public class ChunkEvent {
}
