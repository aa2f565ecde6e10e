/*
 * Mod entry point. On construction it calls three init methods first, so any static registrations
 * they trigger are queued before their registers are attached. It then hands each deferred
 * register to the mod bus and adds mod-bus listeners for default-component edits and setup.
 */
package dev.dalteto;

import dev.dalteto.legacy.LegacyContent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(DalteTo.MOD_ID)
public final class DalteTo {
	public static final String MOD_ID = "better_forbidden_arcanus";

	public DalteTo(IEventBus modBus) {
		PrismEffects.init();
		RunicAxeProjectile.init();
		AurealicSkulls.init();
		LegacyContent.register(modBus);
		SoulItems.ITEMS.register(modBus);
		ScepterStorm.ENTITIES.register(modBus);
		DracoSkullLoot.SERIALIZERS.register(modBus);
		SoulItems.TABS.register(modBus);
		ElytraDuplicationRecipe.SERIALIZERS.register(modBus);
		CorruptedObelisk.INTERACTIONS.register(modBus);
		ForgeUpgrades.COMPONENTS.register(modBus);
		ForgeUpgrades.INGREDIENTS.register(modBus);
		ForgeUpgrades.RESULTS.register(modBus);
		modBus.addListener(BatSoupComponents::modifyDefaults);
		modBus.addListener(DracoToolComponents::modifyDefaults);
		modBus.addListener(RelicCurio::setup);
		modBus.addListener(TyrCooldown::register);
		modBus.addListener(MeteorScan::register);
		modBus.addListener(PrismJump::register);
	}
}
