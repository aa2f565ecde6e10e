/*
 * Tyr armour set bonuses are tested on a fresh server player in each test. wear() puts on the
 * first n pieces, helmet first, and clears the rest. Tests check valor and justice damage scaling,
 * the death save and its cooldown shown on the client, the counter flag, the shield lockout, the
 * projectile guard, swim speed, and piglins treating the armour as gold. The zombie field is only
 * added to the level by the tests that need it.
 */
package dev.dalteto;

import static org.junit.jupiter.api.Assertions.*;

import com.stal111.forbidden_arcanus.core.init.ModItems;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.piglin.PiglinAi;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.NeoForgeMod;
import org.junit.jupiter.api.Test;

class TyrTest {
    ServerLevel level = Host.level();
    ServerPlayer player = Host.player(level);
    /**
     * Created for every test but added to the level only in the tests that use it.
     */
    Zombie zombie = new Zombie(EntityType.ZOMBIE, level);

    static void wear(Player player, int n) {
        var tyr = List.of(ModItems.TYR_HELMET, ModItems.TYR_CHESTPLATE, ModItems.TYR_LEGGINGS, ModItems.TYR_BOOTS);
        // Inventory slots 39 to 36 are helmet, chestplate, leggings and boots; index i takes piece
        // i while i < n and is emptied otherwise, so n = 2 wears helmet and chestplate.
        for (int i = 0; i < 4; i++) player.getInventory().setItem(39 - i, i < n ? new ItemStack(tyr.get(i).get()) : ItemStack.EMPTY);
    }

    @Test
    void valorAndJustice() {
        level.addFreshEntity(zombie);
        // Only max health goes to 40; current health stays at 20, which is the half-health case
        // justice checks.
        zombie.getAttribute(Attributes.MAX_HEALTH).setBaseValue(40);
        wear(player, 2);
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
        var armor = player.getAttribute(Attributes.ARMOR);
        assertEquals(0.1, armor.getModifier(SoulItems.id("tyr_valor_status")).amount(), 1e-9);
        zombie.hurt(player.damageSources().playerAttack(player), 4);
        // Valor 1.1 (poison) x 1.05 (zombie), justice 1.5 (max health 40 to 20).
        assertEquals(20 - 4 * 1.1 * 1.05 * 1.5, zombie.getHealth(), 1e-4);
        player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // Removing the helmet and chestplate must clear the valor armour modifier.
        assertTrue(armor.getModifiers().isEmpty());
    }

    @Test
    void deathSaveAndCounter() {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(level.dimension(), level.dimensionType());
        mc.player = new LocalPlayer(mc.level, "Steve");
        level.addFreshEntity(zombie);
        wear(player, 4);
        player.hurt(zombie.damageSources().mobAttack(zombie), 30);
        // The full set must turn a 30-point hit into survival at 1 health.
        assertEquals(1, player.getHealth());
        mc.level.setGameTime(600);
        wear(mc.player, 1);
        mc.screen = new AbstractContainerScreen<>(mc.player.inventoryMenu) {};
        var graphics = new GuiGraphics();
        // 1800 of 2400 ticks left: the helmet slot covered from 4 pixels down.
        graphics.renderItemDecorations(null, mc.player.getInventory().getItem(39), 8, 8);
        // 1800 of 2400 covers 16 × 0.75 = 12 pixels of the 16-pixel slot, so the fill runs from y
        // 8 + 4 = 12 down to 24.
        assertEquals(List.of(new GuiGraphics.Fill(8, 12, 24, 24, 0x7FFFFFFF)), graphics.fills);
        mc.disconnect();

        ServerPlayer clone = new ServerPlayer(level, "Steve");
        clone.restoreFrom(player, false);
        // The restored clone must get the full 2400-tick cooldown and the counter flag cleared.
        assertEquals(2400, TyrCooldown.remaining(clone));
        assertFalse(clone.getPersistentData().getBoolean(TyrCombat.COUNTER));
        zombie.hurt(player.damageSources().playerAttack(player), 2);
        // Traced: 2 × 1.05 × 5 = 10.5, so the zombie ends at 9.5.
        assertEquals(20 - 2 * 1.05 * 5, zombie.getHealth(), 1e-4);
        assertFalse(player.getPersistentData().getBoolean(TyrCombat.COUNTER));
    }

    @Test
    void shieldLockoutAndProjectileGuard() {
        wear(player, 4);
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        // With the full set on, a shield put in the off hand is moved into main inventory slot 1.
        assertTrue(player.getOffhandItem().isEmpty() && player.getInventory().items.get(1).is(Items.SHIELD));
        player.getInventory().offhand.set(0, new ItemStack(Items.SHIELD));
        // Even a shield written straight into the off-hand list cannot be raised.
        player.startUsingItem(InteractionHand.OFF_HAND);
        assertFalse(player.isUsingItem());
        player.hurt(player.damageSources().arrow(null, null), 10);
        // A 10-point arrow must cost only 4 health.
        assertEquals(16, player.getHealth());
    }

    @Test
    void swimSpeed() {
        wear(player, 1);
        player.tick();
        // The helmet alone gives a swim speed of 2.3125, and taking it off brings the value back
        // to 1.
        assertEquals(2.3125, player.getAttributeValue(NeoForgeMod.SWIM_SPEED), 1e-5);
        wear(player, 0);
        player.tick();
        assertEquals(1, player.getAttributeValue(NeoForgeMod.SWIM_SPEED));
    }

    @Test
    void piglinsSeeTyrAsGold() {
        wear(player, 1);
        assertTrue(PiglinAi.isWearingGold(player));
    }
}
