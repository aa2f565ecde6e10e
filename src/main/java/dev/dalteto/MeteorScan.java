/*
 * Scans loaded chunks within a 64-block sphere around a player for Stella Arcanum blocks and sends
 * up to 4096 of their positions to that player's client. The positions go with the dimension id,
 * and MeteorHighlights.receive runs on the client's main thread. use allows one scan every 20
 * clock ticks, tracked through a deadline in persistent data, then scans, sends, and shows the
 * count on the action bar. register has to run during payload registration so the client can
 * decode Payload.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.core.init.ModBlocks;

import dev.dalteto.client.MeteorHighlights;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class MeteorScan {

    public static final int RADIUS = 64;
    public static final int DURATION = 200;
    /**
     * The Payload decoder enforces the same cap, so a full scan result is always accepted.
     */
    public static final int MAX_RESULTS = 4096;

    private static final String NEXT = "bfa_meteor_scan_next";

    private MeteorScan() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // The channel version is "1"; enqueueWork moves handling off the network thread onto the
        // client's main thread.
        event.registrar("1").playToClient(Payload.TYPE, Payload.CODEC, (Payload payload, IPayloadContext context) ->
                context.enqueueWork(() -> MeteorHighlights.receive(payload)));
    }

    public static List<BlockPos> find(ServerLevel level, Vec3 center) {
        List<BlockPos> result = new ArrayList<>();
        // These bounds form the box around the sphere; Y is clamped to the build height so section
        // indices stay valid, for example a center at y -50 with a build floor of -64 gives minY
        // -64 rather than -114.
        int minX = (int) Math.floor(center.x - RADIUS);
        int maxX = (int) Math.floor(center.x + RADIUS);
        int minY = Math.max(level.getMinBuildHeight(), (int) Math.floor(center.y - RADIUS));
        int maxY = Math.min(level.getMaxBuildHeight() - 1, (int) Math.floor(center.y + RADIUS));
        int minZ = (int) Math.floor(center.z - RADIUS);
        int maxZ = (int) Math.floor(center.z + RADIUS);

        // >> 4 floors toward negative infinity, so block -1 falls in chunk -1 and block 15 in
        // chunk 0.
        for (int chunkX = minX >> 4; chunkX <= maxX >> 4; chunkX++) {
            for (int chunkZ = minZ >> 4; chunkZ <= maxZ >> 4; chunkZ++) {
                // getChunkNow returns only chunks already loaded, so the scan never loads or
                // generates chunks and skips the rest.
                var chunk = level.getChunkSource().getChunkNow(chunkX, chunkZ);
                if (chunk == null) {
                    continue;
                }

                LevelChunkSection[] sections = chunk.getSections();
                for (int sectionIndex = level.getSectionIndex(minY); sectionIndex <= level.getSectionIndex(maxY); sectionIndex++) {
                    LevelChunkSection section = sections[sectionIndex];
                    // Skip sections whose palette cannot contain the block
                    if (!section.getStates().maybeHas(state -> state.is(ModBlocks.STELLA_ARCANUM.get()))) {
                        continue;
                    }
                    // Lowest block Y of the section; for example, a floor of -64 and index 5 give
                    // -64 + 80 = 16.
                    int baseY = level.getMinBuildHeight() + (sectionIndex << 4);
                    // The x, z and y loops cover only where the search box overlaps this chunk
                    // section.
                    for (int x = Math.max(minX, chunkX << 4); x <= Math.min(maxX, (chunkX << 4) + 15); x++) {
                        for (int z = Math.max(minZ, chunkZ << 4); z <= Math.min(maxZ, (chunkZ << 4) + 15); z++) {
                            for (int py = Math.max(minY, baseY); py <= Math.min(maxY, baseY + 15); py++) {
                                // & 15 gives local coordinates even for negative positions, for
                                // example -1 & 15 = 15.
                                if (section.getBlockState(x & 15, py & 15, z & 15).is(ModBlocks.STELLA_ARCANUM.get())) {
                                    BlockPos pos = new BlockPos(x, py, z);
                                    // distToCenterSqr measures from the block center and is
                                    // compared with 64 squared (4096), which avoids a square root.
                                    if (pos.distToCenterSqr(center) <= (double) RADIUS * RADIUS) {
                                        result.add(pos);
                                        // Scanning stops as soon as the cap is reached, so later
                                        // chunks are never visited.
                                        if (result.size() == MAX_RESULTS) {
                                            return List.copyOf(result);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return List.copyOf(result);
    }

    public static void use(ServerPlayer player) {
        long now = TyrCombat.clock(player);
        // An absent key reads as 0, so the first scan always runs; calls during the cooldown do
        // nothing.
        if (now < player.getPersistentData().getLong(NEXT)) {
            return;
        }

        // The deadline is set before scanning, so a scan that finds nothing still uses up the
        // cooldown.
        player.getPersistentData().putLong(NEXT, now + 20L);
        List<BlockPos> found = find(player.serverLevel(), player.position());
        // The positions are sent with the id of the player's current dimension.
        PacketDistributor.sendToPlayer(player,
                new Payload(player.level().dimension().location(), found));
        // The count fills the translated message, and true shows it on the action bar instead of
        // in chat.
        player.displayClientMessage(Component.translatable(
                "message.better_forbidden_arcanus.meteor_scan", found.size()), true);
    }

    public record Payload(ResourceLocation dimension, List<BlockPos> positions)
            implements CustomPacketPayload {

        public static final CustomPacketPayload.Type<Payload> TYPE =
                new CustomPacketPayload.Type<>(SoulItems.id("meteor_scan"));

        public static final StreamCodec<RegistryFriendlyByteBuf, Payload> CODEC =
                StreamCodec.of((RegistryFriendlyByteBuf buffer, Payload payload) -> {
                    buffer.writeResourceLocation(payload.dimension);
                    // Wire layout: dimension id, then a var-int count, then each position in
                    // order.
                    buffer.writeVarInt(payload.positions.size());
                    payload.positions.forEach(buffer::writeBlockPos);
                }, (RegistryFriendlyByteBuf buffer) -> {
                    ResourceLocation dimension = buffer.readResourceLocation();
                    int count = buffer.readVarInt();
                    // The count is checked before the list is allocated, so a negative or
                    // oversized count fails decoding instead of allocating a huge list.
                    if (count < 0 || count > MAX_RESULTS) {
                        throw new IllegalArgumentException("Invalid meteor scan result count");
                    }
                    List<BlockPos> positions = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        positions.add(buffer.readBlockPos());
                    }
                    // The decoded list is immutable, like the lists that find returns.
                    return new Payload(dimension, List.copyOf(positions));
                });

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
