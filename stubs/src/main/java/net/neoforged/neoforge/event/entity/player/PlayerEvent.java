// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.event.entity.player;

public class PlayerEvent {
}
