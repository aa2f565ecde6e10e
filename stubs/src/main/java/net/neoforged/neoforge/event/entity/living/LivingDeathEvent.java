// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.event.entity.living;

public class LivingDeathEvent {
}
