package dev.dalteto;

import com.stal111.forbidden_arcanus.core.init.ModItems;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.AnvilRepairEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class ArtisanEffects {
	/**
	 * Weak keys let a player's last known relic state be dropped once nothing else holds that
	 * player. Synchronized because the client and integrated server threads both tick players.
	 */
	private static final Map<Player, Boolean> PREVIOUS = Collections.synchronizedMap(new WeakHashMap<>());

	private ArtisanEffects() {
	}

	public static boolean equipped(Player player) {
		return RelicCurio.equipped(player, ModItems.ARTISAN_RELIC.get());
	}

	// Half the cost, rounded up.
	public static int discountedCost(int cost) {
		// For example, 5 gives 2 + 1 = 3 and 4 gives 2.
		return cost / 2 + cost % 2;
	}

	/**
	 * Lowest priority so the 25% cut applies to the chance that other handlers have already set.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void repair(AnvilRepairEvent event) {
		if (equipped(event.getEntity())) event.setBreakChance(event.getBreakChance() * 0.75F);
	}

	@SubscribeEvent
	public static void tick(PlayerTickEvent.Post event) {
		Player player = event.getEntity();
		boolean active = equipped(player);
		// A null result on a player's first tick counts as a change.
		Boolean old = PREVIOUS.put(player, active);
		// Refresh an open anvil's output whenever the relic state changes.
		if ((old == null || old != active) && player.containerMenu instanceof AnvilMenu anvil) {
			anvil.createResult();
			anvil.broadcastChanges();
		}
	}
}
