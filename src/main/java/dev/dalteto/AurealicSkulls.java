/*
 * Adds a forge ritual result that consecrates a skull into the aurealic obsidian skull, and
 * cancels fire damage for players whose head slot holds the aurealic or eternal obsidian skull.
 * RESULT registers the result type through ForgeUpgrades.RESULTS under "consecrate_skull" and
 * pairs it with ConsecrateResult's codec. ConsecrateResult.getType returns that holder, so the
 * register must be populated before the type is requested. consecration recognises both this
 * result and a TransmuteInputResult that targets the aurealic skull.
 */
package dev.dalteto;

import com.mojang.serialization.MapCodec;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.RitualResult;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.RitualResultType;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.TransmuteInputResult;
import com.stal111.forbidden_arcanus.common.block.skull.ObsidianSkullType;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class AurealicSkulls {
	public static final DeferredHolder<RitualResultType<?>, RitualResultType<ConsecrateResult>> RESULT = ForgeUpgrades.RESULTS.register("consecrate_skull", () -> new RitualResultType<>(ConsecrateResult.CODEC));

	private AurealicSkulls() {
	}

	public static boolean consecration(RitualResult result) {
		// The transmute case matches by id, so a transmutation whose result is
		// forbidden_arcanus:aurealic_obsidian_skull also counts as consecration.
		return result instanceof ConsecrateResult || result instanceof TransmuteInputResult transmute && transmute.result().is(ResourceLocation.fromNamespaceAndPath("forbidden_arcanus", "aurealic_obsidian_skull"));
	}

	/**
	 * Empty. Calling it from the mod constructor loads this class, so the static RESULT
	 * registration runs before ForgeUpgrades.RESULTS is attached to the mod bus.
	 */
	public static void init() {
	}

	public static boolean wearing(Player player) {
		return player.getItemBySlot(EquipmentSlot.HEAD).is(ModBlocks.AUREALIC_OBSIDIAN_SKULL.getSkull().asItem());
	}

	public static boolean eternal(Player player) {
		return player.getItemBySlot(EquipmentSlot.HEAD).is(ModBlocks.ETERNAL_OBSIDIAN_SKULL.getSkull().asItem());
	}

	@SubscribeEvent
	public static void protect(LivingIncomingDamageEvent event) {
		// Cancelling removes the fire-tagged damage entirely instead of reducing it. There is no
		// client-side check here, so it runs on both sides.
		if (event.getEntity() instanceof Player player && (wearing(player) || eternal(player)) && event.getSource().is(DamageTypeTags.IS_FIRE)) event.setCanceled(true);
	}

	public record ConsecrateResult() implements RitualResult {
		/**
		 * The result has no fields, so the unit codec always decodes to an empty instance.
		 */
		public static final MapCodec<ConsecrateResult> CODEC = MapCodec.unit(new ConsecrateResult());

		@Override
		public ItemStack getResultItem(ItemStack input) {
			ItemStack result = new ItemStack(ModBlocks.AUREALIC_OBSIDIAN_SKULL.getSkull());
			// The input's component changes are copied first so its other data carries over. The
			// skull type is then overwritten with AUREALIC, and the stage countdown is removed so
			// a copied value does not survive.
			result.applyComponents(input.getComponentsPatch());
			result.set(ModDataComponents.OBSIDIAN_SKULL_TYPE, ObsidianSkullType.AUREALIC);
			result.remove(ModDataComponents.TICKS_TILL_NEXT_STAGE);
			return result;
		}

		@Override
		public RitualResultType<?> getType() {
			return RESULT.get();
		}
	}
}
