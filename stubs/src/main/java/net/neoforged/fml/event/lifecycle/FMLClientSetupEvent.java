// Stand-in for NeoForge FML: only what the mod calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    // The stand-in has a single thread, so queued work runs at once.
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
