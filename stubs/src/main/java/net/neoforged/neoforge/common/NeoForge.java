// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class NeoForge {
    // The game bus: everything not posted on a mod's own bus.
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();

    static {
        // The single-player connection follows the server player through login and respawn.
        EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, PacketDistributor::connect);
        EVENT_BUS.addListener(PlayerEvent.PlayerRespawnEvent.class, PacketDistributor::connect);
    }
}
