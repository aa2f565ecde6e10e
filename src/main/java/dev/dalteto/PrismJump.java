/*
 * Implements a mid-air double jump, checked on the server, for players wearing wind-prism
 * leggings. The client sends an empty Request, and the server runs jump(), which checks the
 * player's state and sets the persistent bfa_double_jump_used flag that PrismEffects.tick clears
 * on landing. jump() then launches the player and replies with Jumped carrying the launch
 * position, which the client passes to PrismJumpClient.confirm.
 */
package dev.dalteto;

import dev.dalteto.client.PrismJumpClient;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class PrismJump {
    /**
     * Clears fall distance and marks this position as an impulse whose fall damage is ignored, so
     * a later fall isn't measured from before the jump.
     */
    public static void resetFallOrigin(Player player, Vec3 origin) {
        player.resetFallDistance();
        player.currentImpulseImpactPos = origin;
        player.currentExplosionCause = null;
        player.setIgnoreFallDamageFromCurrentImpulse(true);
    }

    public record Request() implements CustomPacketPayload {
        public static final Type<Request> TYPE = new Type<>(SoulItems.id("double_jump"));
        /**
         * Writes no bytes and always decodes to the same instance.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Request> CODEC = StreamCodec.unit(new Request());

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record Jumped(Vec3 origin) implements CustomPacketPayload {
        public static final Type<Jumped> TYPE = new Type<>(SoulItems.id("double_jump_confirmed"));
        /**
         * Writes and reads x, y, z as doubles in the same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Jumped> CODEC = StreamCodec.of(
                (buf, value) -> {
                    buf.writeDouble(value.origin.x);
                    buf.writeDouble(value.origin.y);
                    buf.writeDouble(value.origin.z);
                },
                buf -> new Jumped(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both handlers are registered under version "1" and use enqueueWork to move onto the main
        // thread.
        event.registrar("1").playToClient(Jumped.TYPE, Jumped.CODEC, (jumped, ctx) -> ctx.enqueueWork(() -> PrismJumpClient.confirm(jumped.origin())));
        event.registrar("1").playToServer(Request.TYPE, Request.CODEC, (request, ctx) -> ctx.enqueueWork(() -> {
            Player player = ctx.player();
            // Only a ServerPlayer can jump; any other player from the context is ignored.
            if (player instanceof ServerPlayer p) jump(p);
        }));
    }

    /**
     * Returns false without changes if the leggings lack wind or the player is grounded, swimming,
     * climbing, flying, gliding, riding, dead, or has already used the jump.
     */
    public static boolean jump(ServerPlayer p) {
        if (!PrismEffects.slot(p, EquipmentSlot.LEGS, PrismEffects.WIND) || p.onGround() || p.isInWaterOrBubble() || p.onClimbable() || p.getAbilities().flying
                || p.isFallFlying() || p.isPassenger() || !p.isAlive() || p.getPersistentData().getBoolean("bfa_double_jump_used")) return false;
        // The flag is set before the launch, so a repeated request in the same airtime is refused.
        p.getPersistentData().putBoolean("bfa_double_jump_used", true);
        Vec3 v = p.getDeltaMovement();
        // Keeps horizontal speed and replaces vertical speed with 0.52.
        p.setDeltaMovement(v.x, 0.52, v.z);
        resetFallOrigin(p, p.position());
        p.hurtMarked = true;
        // Marks the player as hurt and sends the motion packet so the client applies the new
        // velocity at once.
        p.connection.send(new ClientboundSetEntityMotionPacket(p));
        PacketDistributor.sendToPlayer(p, new Jumped(p.position()));
        p.serverLevel().sendParticles(ParticleTypes.CLOUD, p.getX(), p.getY(), p.getZ(), 8, 0.2, 0.1, 0.2, 0.03);
        return true;
    }
}
