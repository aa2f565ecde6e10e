/*
 * Soul binding on death is tested here, using soul binding crystals and Forbidden Arcanus's
 * soulbound items. withCrystal() gives a player two crystals and a soulbound bow. Tests then kill
 * the player or post respawn events and check what drops, what is kept, and that soulbound bows
 * come back as plain bows. JUnit makes a new instance for each test method, so each test gets a
 * fresh level field from Host.
 */
package dev.dalteto;

import static org.junit.jupiter.api.Assertions.*;

import com.stal111.forbidden_arcanus.common.item.modifier.SoulboundInventory;
import com.stal111.forbidden_arcanus.core.init.*;
import com.stal111.forbidden_arcanus.core.init.other.ModAttachmentTypes;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerRespawnEvent;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class SoulBindingTest {
    ServerLevel level = Host.level();

    /**
     * Puts 2 crystals in slot 0 and the soulbound bow in slot 1, the slots the tests below
     * inspect.
     */
    ServerPlayer withCrystal() {
        ServerPlayer player = Host.player(level);
        player.getInventory().setItem(0, new ItemStack(ModItems.SOUL_BINDING_CRYSTAL.get(), 2));
        player.getInventory().setItem(1, soulboundBow());
        return player;
    }

    // A bow as Forbidden Arcanus leaves it once soulbound: the modifier, and its name wrapped.
    static ItemStack soulboundBow() {
        ItemStack bow = new ItemStack(Items.BOW);
        bow.set(ModDataComponents.ITEM_MODIFIER, new Holder.Reference<>(ResourceKey.create(FARegistries.ITEM_MODIFIER,
                ResourceLocation.parse("forbidden_arcanus:soulbound")), null));
        bow.set(DataComponents.ITEM_NAME, Component.translatable("modifier.forbidden_arcanus.soulbound").append(" ").append("Bow"));
        return bow;
    }

    /**
     * A plain bow carries no item modifier, and its name is just "Bow" without the soulbound
     * prefix.
     */
    static void assertPlainBow(ItemStack stack) {
        assertNull(stack.get(ModDataComponents.ITEM_MODIFIER));
        assertEquals("Bow", stack.get(DataComponents.ITEM_NAME).getString());
    }

    @Test
    void crystalKeepsInventoryAndCurios() {
        ServerPlayer player = withCrystal();
        CuriosApi.getCuriosInventory(player).orElseThrow().setEquippedCurio("relic", 0, new ItemStack(ModItems.CRIMSON_STONE.get()));
        player.experienceLevel = 5;
        player.hurt(player.damageSources().genericKill(), 100);
        // Nothing at all, neither items nor experience, may be left within 8 blocks of the death.
        assertTrue(level.getEntities(player, player.getBoundingBox().inflate(8), e -> true).isEmpty());
        ServerPlayer respawned = new ServerPlayer(level, "Steve");
        // restoreFrom with false copies the dead player into the new one the way a death respawn
        // does.
        respawned.restoreFrom(player, false);
        // One of the two crystals is used by the death.
        assertEquals(1, respawned.getInventory().getItem(0).getCount());
        assertTrue(RelicCurio.equipped(respawned, ModItems.CRIMSON_STONE.get()));
        // The bow is stripped back to plain within 20 ticks of respawning.
        for (int i = 0; i < 20; i++) respawned.tick();
        assertPlainBow(respawned.getInventory().getItem(1));
    }

    @Test
    void withoutCrystalItemsDropAndKeepInventorySpendsNone() {
        ServerPlayer player = withCrystal();
        // With no crystal, death must leave exactly one item entity nearby, the bow.
        player.getInventory().setItem(0, ItemStack.EMPTY);
        player.die(player.damageSources().genericKill());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(8)).size());
        // A spectator's death spends no crystal.
        player = withCrystal();
        player.setSpectator(true);
        player.die(player.damageSources().genericKill());
        // A spectator's death must not count as protected.
        assertFalse(SoulBinding.protectedDeath(player));
        level.getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(true, null);
        player = withCrystal();
        // With keepInventory on, both crystals must still be there after death.
        player.die(player.damageSources().genericKill());
        assertEquals(2, player.getInventory().getItem(0).getCount());
    }

    @Test
    void storedSoulboundItemsReturnPlainOnlyAfterDeath() {
        ServerPlayer player = Host.player(level);
        player.<SoulboundInventory>getData(ModAttachmentTypes.SOULBOUND_INVENTORY).getItems().put(1, soulboundBow());
        // true marks a respawn after leaving the End, so the stored bow must stay stored; a death
        // respawn (false) gives it back as a plain bow and empties the storage.
        NeoForge.EVENT_BUS.post(new PlayerRespawnEvent(player, true));
        assertTrue(player.getInventory().getItem(1).isEmpty());
        NeoForge.EVENT_BUS.post(new PlayerRespawnEvent(player, false));
        assertPlainBow(player.getInventory().getItem(1));
        assertTrue(player.<SoulboundInventory>getData(ModAttachmentTypes.SOULBOUND_INVENTORY).getItems().isEmpty());
    }
}
