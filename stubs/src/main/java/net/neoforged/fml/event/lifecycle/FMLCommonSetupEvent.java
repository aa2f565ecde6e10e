// Stand-in for NeoForge FML: only what the mod calls.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
