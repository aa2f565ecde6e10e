// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// Single player in one JVM: a payload is encoded with its StreamCodec, decoded again and handed to
// the handler registered for the other side.
public final class PacketDistributor {
    // Server side of each connection, by player UUID; kept current by login and respawn (see NeoForge).
    private static final Map<UUID, ServerPlayer> CONNECTED = new HashMap<>();

    public static void connect(PlayerEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) CONNECTED.put(player.getUUID(), player);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        Player client = Minecraft.getInstance().player;
        // Only the local player has a client in this JVM.
        if (client == null || !client.getUUID().equals(player.getUUID())) return;
        deliver(PayloadRegistrar.TO_CLIENT, client, payload);
        for (CustomPacketPayload next : more) deliver(PayloadRegistrar.TO_CLIENT, client, next);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        Player client = Minecraft.getInstance().player;
        ServerPlayer sender = client == null ? null : CONNECTED.get(client.getUUID());
        deliver(PayloadRegistrar.TO_SERVER, sender, payload);
        for (CustomPacketPayload next : more) deliver(PayloadRegistrar.TO_SERVER, sender, next);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Map<ResourceLocation, PayloadRegistrar.Registration<?>> table, Player receiver, CustomPacketPayload payload) {
        PayloadRegistrar.Registration registration = table.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("No handler for payload " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        registration.handler().handle((CustomPacketPayload) registration.codec().decode(buffer), new IPayloadContext(receiver));
    }

    private PacketDistributor() {}
}
