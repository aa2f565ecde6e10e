/*
 * Handles a right-click on the top face of a solid block with a mace whose Forbidden Arcanus
 * modifier is "gale". The click is cancelled on both sides so the block's own interaction does not
 * run. On the server, the player is launched upward no more than once every 20 ticks, tracked
 * through a deadline in their persistent data, with fall damage from the launch ignored. A gust
 * particle and a wind-charge sound then play at the clicked point.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class GaleMace {

    /**
     * Key in the player's persistent data holding the clock value before which no further launch
     * is allowed.
     */
    public static final String COOLDOWN = "bfa_gale_until";

    private GaleMace() {}

    public static boolean isGale(ItemStack stack) {
        if (!stack.is(Items.MACE)) return false;
        Holder<ItemModifier> holder = stack.get(ModDataComponents.ITEM_MODIFIER);
        // Stacks with no modifier component give null and are not gale maces.
        return holder != null && holder.is(SoulItems.id("gale"));
    }

    @SubscribeEvent
    public static void use(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        Level level = event.getLevel();
        BlockPos pos = event.getPos();

        // Requires a non-spectator, the top face, a block with a collision shape, and a block the
        // player can reach and is allowed to interact with.
        if (!isGale(event.getItemStack()) || player.isSpectator()
                || event.getFace() != Direction.UP
                || level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                || !player.canInteractWithBlock(pos, 0.0) || !level.mayInteract(player, pos)) {
            return;
        }

        // Cancelled before the side check, so the client also skips normal block use.
        event.setCanceled(true);
        if (level instanceof ServerLevel server) {
            long now = TyrCombat.clock(player);
            // If the key is absent it reads as 0, so the first launch always passes; a click
            // during the cooldown reports FAIL.
            if (now < player.getPersistentData().getLong(COOLDOWN)) {
                event.setCancellationResult(InteractionResult.FAIL);
                return;
            }

            // The deadline is 20 clock ticks ahead, matching the 20-tick item cooldown set below.
            player.getPersistentData().putLong(COOLDOWN, now + 20L);
            Vec3 movement = player.getDeltaMovement();
            // Vertical speed is replaced, not added, so the launch height stays the same whatever
            // the player's current fall speed; horizontal motion is kept.
            player.setDeltaMovement(movement.x, 1.2, movement.z);
            player.hurtMarked = true;
            player.fallDistance = 0.0F;
            // Recording the impulse position and setting the ignore flag makes vanilla skip fall
            // damage when the player lands from this launch.
            player.currentImpulseImpactPos = player.position();
            player.currentExplosionCause = null;
            player.setIgnoreFallDamageFromCurrentImpulse(true);
            player.getCooldowns().addCooldown(Items.MACE, 20);
            if (player instanceof ServerPlayer serverPlayer) {
                // The motion packet sends the new velocity to the client right away, since the
                // client controls its own player's movement.
                serverPlayer.connection.send(new ClientboundSetEntityMotionPacket(player));
            }

            Vec3 hit = event.getHitVec().getLocation();
            server.sendParticles(ParticleTypes.GUST_EMITTER_SMALL, hit.x, hit.y + 0.1,
                    hit.z, 1, 0.0, 0.0, 0.0, 0.0);
            server.playSound(null, hit.x, hit.y, hit.z, SoundEvents.WIND_CHARGE_BURST,
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        // sidedSuccess gives SUCCESS on the client and CONSUME on the server.
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
    }
}
