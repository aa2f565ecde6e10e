/*
 * Scales combat damage by worn armor, on the server only. Damage a player deals to an Ender Dragon
 * is raised by Draco Arcanus pieces, the TyrArmor count and a weapon bonus from DracoCombat.
 * Projectile damage a player takes is lowered by Mortem pieces. Both handlers use count, which
 * checks each of the four armor slots against one expected item.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.core.init.ModItems;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class ArmorCombatEffects {
	private ArmorCombatEffects() {
	}

	/**
	 * Returns 0 to 4, one for each slot holding its own given item, so a matching item in the
	 * wrong slot does not count.
	 */
	private static int count(Player player, Item head, Item chest, Item legs, Item feet) {
		return (player.getItemBySlot(EquipmentSlot.HEAD).is(head) ? 1 : 0) + (player.getItemBySlot(EquipmentSlot.CHEST).is(chest) ? 1 : 0) + (player.getItemBySlot(EquipmentSlot.LEGS).is(legs) ? 1 : 0) + (player.getItemBySlot(EquipmentSlot.FEET).is(feet) ? 1 : 0);
	}

	@SubscribeEvent
	public static void dragonDamage(LivingIncomingDamageEvent event) {
		if (event.getEntity().level().isClientSide || !(event.getEntity() instanceof EnderDragon) || !(event.getSource().getEntity() instanceof Player player)) return;
		int pieces = count(player, ModItems.DRACO_ARCANUS_HELMET.get(), ModItems.DRACO_ARCANUS_CHESTPLATE.get(), ModItems.DRACO_ARCANUS_LEGGINGS.get(), ModItems.DRACO_ARCANUS_BOOTS.get());
		pieces += TyrArmor.count(player);
		float weapon = DracoCombat.weaponBonus(event.getSource(), player);
		// Each piece adds 25 percent on top of the weapon bonus, so two pieces with a bonus of 0.5
		// give 1 + 0.5 + 0.5 = 2 times the damage. When neither applies, the amount is left
		// untouched.
		if (pieces > 0 || weapon > 0F) event.setAmount(event.getAmount() * (1F + weapon + 0.25F * pieces));
	}

	@SubscribeEvent
	public static void projectileProtection(LivingDamageEvent.Pre event) {
		if (event.getEntity().level().isClientSide || !(event.getEntity() instanceof Player player) || !event.getSource().is(DamageTypeTags.IS_PROJECTILE)) return;
		int pieces = count(player, ModItems.MORTEM_HELMET.get(), ModItems.MORTEM_CHESTPLATE.get(), ModItems.MORTEM_LEGGINGS.get(), ModItems.MORTEM_BOOTS.get());
		// Each Mortem piece removes 12.5 percent, so a full set halves projectile damage (1 -
		// 0.125 * 4 = 0.5).
		if (pieces > 0) event.setNewDamage(event.getNewDamage() * (1F - 0.125F * pieces));
	}
}
