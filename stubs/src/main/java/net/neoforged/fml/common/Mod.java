// Stand-in for NeoForge FML: only what the mod calls.
package net.neoforged.fml.common;

public class Mod {
}
