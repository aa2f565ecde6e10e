/*
 * Grants creative flight to server-side players inside the range of an active beacon with an
 * arcane dragon egg on top. track records or drops a beacon per level and position, along with the
 * game tick it was last seen valid. update runs on every player tick, dimension change and
 * respawn. It prunes stale or invalid entries, checks the player's box against the remaining
 * ranges, and adds or removes a transient flight attribute modifier. A beacon stays listed only if
 * track is called for it at least every other tick.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.core.init.ModBlocks;

import dev.dalteto.mixin.BeaconAccessor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class BeaconFlight {
	/**
	 * range is the flight area. tick is the game time of the last successful track, and update
	 * uses it to expire beacons that stop reporting.
	 */
	private record Source(AABB range, long tick) {
	}

	private static final Map<ServerLevel, Map<BlockPos, Source>> SOURCES = new WeakHashMap<>();
	public static final ResourceLocation MODIFIER = SoulItems.id("beacon_flight");

	private BeaconFlight() {
	}

	private static boolean valid(ServerLevel level, BlockPos pos, BeaconBlockEntity beacon) {
		BeaconAccessor data = (BeaconAccessor) beacon;
		// A beacon is valid when it has at least one pyramid level, a primary effect, a non-empty
		// beam, and the egg directly above it.
		return data.bfa$levels() > 0 && data.bfa$primaryPower() != null && !beacon.getBeamSections().isEmpty() && level.getBlockState(pos.above()).is(ModBlocks.ARCANE_DRAGON_EGG.get());
	}

	public static void track(Level level, BlockPos pos, BeaconBlockEntity beacon) {
		if (!(level instanceof ServerLevel server)) return;
		if (!valid(server, pos, beacon)) {
			Map<BlockPos, Source> sources = SOURCES.get(server);
			if (sources != null) sources.remove(pos);
			return;
		}
		// The radius grows 10 blocks per level from a base of 10, so a level 4 beacon gives 4 * 10
		// + 10 = 50.
		double radius = ((BeaconAccessor) beacon).bfa$levels() * 10 + 10;
		// The box is inflated in every direction, then stretched upward by the level's height so
		// players high above the beacon stay in range.
		AABB range = new AABB(pos).inflate(radius).expandTowards(0, server.getHeight(), 0);
		// The position is stored immutable because a mutable position used as a map key could
		// change afterwards.
		SOURCES.computeIfAbsent(server, key -> new HashMap<>()).put(pos.immutable(), new Source(range, server.getGameTime()));
	}

	public static void update(Player player) {
		if (!(player.level() instanceof ServerLevel level)) return;
		boolean active = false;
		Map<BlockPos, Source> sources = SOURCES.get(level);
		if (sources != null) {
			Iterator<Map.Entry<BlockPos, Source>> iterator = sources.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<BlockPos, Source> entry = iterator.next();
				// Drop sources that were not refreshed last tick or are no longer a valid beacon.
				if (level.getGameTime() - entry.getValue().tick() > 1 || !level.hasChunkAt(entry.getKey()) || !(level.getBlockEntity(entry.getKey()) instanceof BeaconBlockEntity beacon) || !valid(level, entry.getKey(), beacon)) {
					// Removing through the iterator lets entries be dropped while the map is being
					// walked.
					iterator.remove();
					continue;
				}
				// The loop does not stop at a match, so every stale entry is still pruned in this
				// pass.
				if (entry.getValue().range().intersects(player.getBoundingBox())) active = true;
			}
		}
		AttributeInstance attribute = player.getAttribute(NeoForgeMod.CREATIVE_FLIGHT);
		if (attribute == null) return;
		// The modifier is added only when absent, which avoids applying the same id twice. Removal
		// when inactive covers players who leave every range.
		if (active && attribute.getModifier(MODIFIER) == null) attribute.addTransientModifier(new AttributeModifier(MODIFIER, 1D, AttributeModifier.Operation.ADD_VALUE));
		else if (!active) attribute.removeModifier(MODIFIER);
		// When flight is lost, the flying flag is cleared and abilities are synced, so the player
		// falls instead of hovering.
		if (!player.mayFly() && player.getAbilities().flying) {
			player.getAbilities().flying = false;
			player.onUpdateAbilities();
		}
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Pre event) {
		update(event.getEntity());
	}

	@SubscribeEvent
	public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		update(event.getEntity());
	}

	@SubscribeEvent
	public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
		update(event.getEntity());
	}

	@SubscribeEvent
	public static void unload(LevelEvent.Unload event) {
		// Drops the unloaded level's beacons at once rather than waiting for its weak key to
		// clear.
		if (event.getLevel() instanceof ServerLevel level) SOURCES.remove(level);
	}
}
