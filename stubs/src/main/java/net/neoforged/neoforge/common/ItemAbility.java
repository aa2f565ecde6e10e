// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.common;

public record ItemAbility(String name) {
}
