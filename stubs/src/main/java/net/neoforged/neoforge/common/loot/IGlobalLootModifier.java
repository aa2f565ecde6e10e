// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.common.loot;

public class IGlobalLootModifier {
}
