/*
 * Relic items from Forbidden Arcanus are checked here one behaviour at a time: ticking effects,
 * anvil and smithing discounts, obsidian skulls, beacon-powered flight and the spectral vision
 * glow range. Each test gets a server player from Host.player(Host.level()) and equips a relic
 * through relic(). It then drives ticks or events by hand and reads results off the player, a menu
 * or the client. Tests that need client state build it through client(), which overwrites the
 * shared Minecraft singleton's level and player, so client state from an earlier test does not
 * carry over.
 */
package dev.dalteto;

import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EquipmentSlot.HEAD;
import static org.junit.jupiter.api.Assertions.*;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.block.skull.ObsidianSkullType;
import com.stal111.forbidden_arcanus.common.essence.EssenceHelper;
import com.stal111.forbidden_arcanus.core.init.*;
import net.minecraft.client.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class RelicsTest {
    /**
     * Each call replaces whatever sits at index 0 of RelicCurio.SLOT, so a test holds only one
     * relic at a time; Optional.get() throws if the player has no curios inventory.
     */
    static void relic(Player p, Item item) {
        CuriosApi.getCuriosInventory(p).get().setEquippedCurio(RelicCurio.SLOT, 0, new ItemStack(item));
    }

    /**
     * Reads the player's AUREAL essence amount; like relic(), get() throws when no essence
     * provider is attached.
     */
    static int aureal(Player p) {
        return EssenceHelper.getEssenceProvider(p).get().getAmount(EssenceType.AUREAL);
    }

    /**
     * Installs a new overworld ClientLevel and a LocalPlayer into the Minecraft singleton and
     * returns that player, discarding any client level or player a previous test left behind.
     */
    static LocalPlayer client() {
        var mc = Minecraft.getInstance();
        mc.level = new ClientLevel(Level.OVERWORLD, new DimensionType(true, -64, 384));
        return mc.player = new LocalPlayer(mc.level, "Alex");
    }

    @Test
    void relicTicks() {
        var p = Host.player(Host.level());
        relic(p, ModItems.MALEDICTUS_PACT.get());
        p.tick();
        // One tick with the Maledictus pact must bring health down to 16.
        assertEquals(16, p.getHealth());
        relic(p, ModItems.DIVINE_PACT.get());
        // Health is dropped to 3 so the divine pact's low-health case applies on the next tick.
        p.setHealth(3);
        p.tick();
        assertTrue(p.hasEffect(REGENERATION));
        relic(p, ModItems.CRESCENT_MOON.get());
        // This speed effect comes from the test, not from any relic; the last assertion checks
        // that the crescent moon's cleanup leaves it visible.
        p.addEffect(new MobEffectInstance(MOVEMENT_SPEED, 900, 0));
        // Day time 14000 is night and 1000 is day, so the crescent moon is seen switching on and
        // then off.
        p.level().setDayTime(14000);
        p.tick();
        // Swapping the divine pact out for the moon must also strip the regeneration it granted.
        assertTrue(p.hasEffect(NIGHT_VISION) && p.hasEffect(JUMP) && !p.hasEffect(REGENERATION));
        assertEquals(2, aureal(p));
        p.level().setDayTime(1000);
        p.tick();
        assertFalse(p.hasEffect(NIGHT_VISION));
        assertTrue(p.getEffect(MOVEMENT_SPEED).isVisible());
    }

    @Test
    void artisanRelic() {
        var p = Host.player(Host.level());
        var a = new AnvilMenu(1, p.getInventory());
        p.containerMenu = a;
        a.getSlot(0).set(new ItemStack(Items.BOW));
        a.getSlot(1).set(new ItemStack(Items.BOW));
        a.setItemName("X");
        p.tick();
        // Baseline anvil cost of 2 for combining two bows and renaming, taken before any relic is
        // worn.
        assertEquals(2, a.getCost());
        relic(p, ModItems.ARTISAN_RELIC.get());
        p.tick();
        assertEquals(1, a.getCost());
        // Taking the output with the artisan relic must record a break chance of 0.09.
        a.getSlot(2).onTake(p, ItemStack.EMPTY);
        assertEquals(0.09F, a.getLastBreakChance(), 1e-6);
        var s = new SmithingMenu(2, p.getInventory());
        s.getSlot(0).set(new ItemStack(Items.COAL, 100));
        // Only a range is asserted, so the coal left after 100 takes from a stack of 100 must end
        // strictly between 5 and 50.
        for (int i = 0; i < 100; i++) s.getSlot(3).onTake(p, ItemStack.EMPTY);
        int kept = s.getSlot(0).getItem().getCount();
        assertTrue(kept > 5 && kept < 50);
    }

    @Test
    void aurealicSkulls() {
        var p = Host.player(Host.level());
        p.setItemSlot(HEAD, new ItemStack(ModBlocks.ETERNAL_OBSIDIAN_SKULL.getSkull()));
        // A false return from hurt means the fire damage was refused outright; the aurealic skull
        // is held to the same rule.
        assertFalse(p.hurt(p.damageSources().onFire(), 4));
        var skull = new ItemStack(ModBlocks.AUREALIC_OBSIDIAN_SKULL.getSkull());
        p.setItemSlot(HEAD, skull);
        assertFalse(p.hurt(p.damageSources().onFire(), 4));
        p.setRemainingFireTicks(100);
        p.tick();
        // tickCount is set to 20 before the skull's own tick is called directly, and that tick
        // must give night vision and 2 aureal.
        p.tickCount = 20;
        ObsidianSkullType.AUREALIC.tick(skull, p);
        assertTrue(p.hasEffect(NIGHT_VISION));
        assertEquals(2, aureal(p));
        var c = client();
        c.setItemSlot(HEAD, skull);
        // On the client the skull is worn while inLava is set, so the fog event posted below must
        // come back canceled with a far plane of 32.
        c.inLava = true;
        var camera = new Camera();
        camera.setup(c);
        var fog = NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(camera, 0, 1));
        assertTrue(fog.isCanceled() && fog.getFarPlaneDistance() == 32);
    }

    @Test
    void beaconFlight() {
        var level = Host.level();
        var p = Host.player(level);
        var pos = new BlockPos(0, 10, 0);
        // Lays a 3x3 iron base one block under the beacon, the single tier it needs, with the
        // arcane dragon egg placed on top of it.
        for (int x = -1; x < 2; x++) for (int z = -1; z < 2; z++) level.setBlockAndUpdate(pos.offset(x, -1, z), Blocks.IRON_BLOCK.defaultBlockState());
        level.setBlockAndUpdate(pos, Blocks.BEACON.defaultBlockState());
        level.setBlockAndUpdate(pos.above(), ModBlocks.ARCANE_DRAGON_EGG.get().defaultBlockState());
        var tag = new CompoundTag();
        tag.putString("primary_effect", "minecraft:speed");
        // Loading a tag with primary_effect set to speed gives the beacon an active effect without
        // going through its menu.
        level.getBlockEntity(pos).loadWithComponents(tag, null);
        // Runs the level tick before the player tick so the player sees the beacon state from the
        // same round.
        Runnable tick = () -> { level.tick(); p.tick(); };
        tick.run();
        assertTrue(p.mayFly());
        level.getServer().stopServer();
        // Only the player ticks here, so stopping the server alone must be enough to withdraw
        // flight.
        p.tick();
        assertFalse(p.mayFly());
        p.getAbilities().flying = true;
        // At x 22 the player is too far away, so both the permission and active flying must be
        // cleared.
        p.setPos(22, 0, 0);
        tick.run();
        assertFalse(p.mayFly() || p.getAbilities().flying);
        // At x 20 flight returns even at height 300, which puts the range edge between 20 and 22
        // horizontally.
        p.setPos(20, 300, 0);
        tick.run();
        assertTrue(p.mayFly());
        // With the beacon's chunk unloaded, and then with the egg removed, flight must not be
        // granted.
        level.unloadChunk(0, 0);
        tick.run();
        assertFalse(p.mayFly());
        level.removeBlock(pos.above(), false);
        tick.run();
        assertFalse(p.mayFly());
    }

    @Test
    void spectralRange() {
        var mc = Minecraft.getInstance();
        client().addEffect(new MobEffectInstance(ModMobEffects.SPECTRAL_VISION, 200, 0));
        var e = new ItemEntity(mc.level, 39, 0, 0, ItemStack.EMPTY);
        // The item entity glows at distance 39 and not at 41, unless its own glowing tag is set,
        // which applies at any distance.
        assertTrue(mc.shouldEntityAppearGlowing(e));
        e.setPos(41, 0, 0);
        assertFalse(mc.shouldEntityAppearGlowing(e));
        e.setGlowingTag(true);
        assertTrue(mc.shouldEntityAppearGlowing(e));
    }
}
