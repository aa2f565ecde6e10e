/*
 * Works out on the server how many Tyr cooldown ticks a player has left and sends that number to
 * the client as a one-int payload. A sync happens on login, dimension change and respawn. It also
 * happens on each tick whose game time is a multiple of 20 while time remains, and once more when
 * a tracked countdown reaches zero. ACTIVE links the tick check to sync by remembering who was
 * last sent a nonzero value.
 */
package dev.dalteto;

import dev.dalteto.client.TyrCooldownClient;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Keeps the client's copy of the remaining Tyr avatar time in sync. */
@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class TyrCooldown {
    /**
     * Weak keys let players who have left be collected. A player is a member exactly when the last
     * value synced to them was above zero.
     */
    private static final Set<ServerPlayer> ACTIVE = Collections.newSetFromMap(new WeakHashMap<>());
    private TyrCooldown() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // Protocol version "1". The handler defers TyrCooldownClient.receive to the client main
        // thread through enqueueWork.
        event.registrar("1").playToClient(Payload.TYPE, Payload.CODEC,
                (data, context) -> context.enqueueWork(() -> TyrCooldownClient.receive(data.ticks)));
    }

    public static int remaining(Player player) {
        // Stored end time minus TyrCombat.clock, clamped to 0..2400. For example, end 5000 at
        // clock 4700 gives 300, and an end already passed gives 0.
        return Math.clamp(player.getPersistentData().getLong(TyrCombat.COOLDOWN) - TyrCombat.clock(player), 0, 2400);
    }

    public static void sync(Player player) {
        // Client-side players and server players without a connection are skipped, and nothing is
        // sent to them.
        if (!(player instanceof ServerPlayer remote) || remote.connection == null) return;
        int ticks = remaining(player);
        // ACTIVE is updated before sending so the tick handler knows whether a final zero is still
        // owed.
        if (ticks > 0) ACTIVE.add(remote); else ACTIVE.remove(remote);
        PacketDistributor.sendToPlayer(remote, new Payload(ticks));
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        // The second branch fires on the first tick a tracked player reads zero. Sync then removes
        // them, so that zero goes out only once.
        if (event.getEntity() instanceof ServerPlayer p
                && ((p.level().getGameTime() % 20 == 0 && remaining(p) > 0) || (ACTIVE.contains(p) && remaining(p) == 0))) sync(p);
    }

    @SubscribeEvent public static void login(PlayerEvent.PlayerLoggedInEvent event) { sync(event.getEntity()); }
    @SubscribeEvent public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) { sync(event.getEntity()); }
    @SubscribeEvent public static void respawn(PlayerEvent.PlayerRespawnEvent event) { sync(event.getEntity()); }

    public record Payload(int ticks) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<Payload> TYPE =
                new CustomPacketPayload.Type<>(SoulItems.id("tyr_cooldown"));
        /**
         * The tick count travels as a single VarInt.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Payload> CODEC =
                StreamCodec.of((buffer, data) -> buffer.writeVarInt(data.ticks), buffer -> new Payload(buffer.readVarInt()));

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
