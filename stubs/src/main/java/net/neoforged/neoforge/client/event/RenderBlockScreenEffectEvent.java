// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.client.event;

public class RenderBlockScreenEffectEvent {
}
