/*
 * The runic battleaxe, its prisms and the Draco Arcanus item modifiers are exercised in a server
 * level from Host. zombie() places targets at chosen distances along z. with() attaches a named
 * Forbidden Arcanus item modifier to a stack, so one tool can carry a modifier without any
 * crafting step. Tests set prism bits or modifiers on stacks, put them in hands or armour slots,
 * drive ticks, menus and events by hand, and check health, attributes, packets and the client
 * field of view. doubleJump and prismStats also build a client player next to the server one,
 * because part of each behaviour runs on the client.
 */
package dev.dalteto;

import static org.junit.jupiter.api.Assertions.*;

import com.stal111.forbidden_arcanus.core.init.*;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;
import dev.dalteto.legacy.LegacyContent;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.*;
import org.junit.jupiter.api.Test;

class RunicBattleaxeTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * Spawns a zombie at (0, 0, z); callers pick z so that distance from the player at the origin
     * decides which zombies a hit or a splash can reach.
     */
    static Zombie zombie(ServerLevel level, double z) {
        var zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(0, 0, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Looks the modifier up by id in the ITEM_MODIFIER registry; orElseThrow fails the test at
     * once if that id is not registered.
     */
    static ItemStack with(Item item, String modifier) {
        var stack = new ItemStack(item);
        stack.set(ModDataComponents.ITEM_MODIFIER, BuiltInRegistries.registry(FARegistries.ITEM_MODIFIER).getHolder(ResourceLocation.parse(modifier)).orElseThrow());
        return stack;
    }

    @Test
    void runicPrisms() {
        var level = Host.level();
        var p = Host.player(level);
        var hit = p.damageSources().playerAttack(p);
        var axe = new ItemStack(LegacyContent.AXE.get());
        // 11 is a bit set of prisms stored in the PRISMS component.
        axe.set(PrismEffects.PRISMS, 11);
        p.setItemInHand(MAIN, axe);
        var guard = zombie(level, 20);
        guard.setItemInHand(MAIN, new ItemStack(Items.SHIELD));
        guard.startUsingItem(MAIN);
        // The zombie is blocking with a shield, yet health must drop from 20 to 15, so the full 5
        // gets through.
        guard.hurt(hit, 5);
        assertEquals(15, guard.getHealth());

        var menu = new SmithingMenu(0, p.getInventory());
        menu.getSlot(0).set(new ItemStack(LegacyContent.DARK_RUNE.get()));
        menu.getSlot(2).set(new ItemStack(Items.PHANTOM_MEMBRANE));
        // Template, then addition, then the axe: the result is read from slot 3 only after all
        // three inputs are set.
        menu.getSlot(1).set(axe);
        axe = menu.getSlot(3).getItem();
        assertTrue(axe.has(DataComponents.UNBREAKABLE) && axe.getHoverName().getString().endsWith("part_4"));
        // Feeding the upgraded axe back in must give no output, so the upgrade cannot be applied
        // twice.
        menu.getSlot(1).set(axe);
        assertTrue(menu.getSlot(3).getItem().isEmpty());

        // Critical +1.2, splash of the first 5 next to it, 10 runic void.
        p.setItemInHand(MAIN, axe);
        var target = zombie(level, 2);
        var next = zombie(level, 3);
        NeoForge.EVENT_BUS.post(new CriticalHitEvent(p, target, true));
        target.hurt(hit, 5);
        // Traced: 20 − (5 + 1.2 + 10) = 3.8 for the target, while the zombie one block further
        // takes only the 5 splash and keeps 15.
        assertEquals(3.8F, target.getHealth(), 1E-4F);
        assertEquals(15, next.getHealth());

        p.setItemSlot(EquipmentSlot.CHEST, with(ModItems.DRACO_ARCANUS_CHESTPLATE.get(), "forbidden_arcanus:aquatic"));
        // The chestplate carries the aquatic modifier; the 10-point guardian hit must leave 13
        // health, and mining fatigue must then be refused.
        p.hurt(p.damageSources().mobAttack(new Guardian(EntityType.GUARDIAN, level)), 10);
        assertEquals(13, p.getHealth());
        assertFalse(p.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 9, 0)));
    }

    @Test
    void prismStats() {
        var level = Host.level();
        var p = Host.player(level);
        // Fire, sea, wind: damage 7 + 3 x 3, speed 1 x 1.5, reach +2; demolishing doubles a sword's 1 + 9.
        var axe = new ItemStack(LegacyContent.AXE.get());
        // Bit set 7 is the fire, sea and wind prisms named in the comment above.
        axe.set(PrismEffects.PRISMS, 7);
        // The first three amounts come from the axe and the fourth from the sword: 19 is 20 less
        // the player's base attack damage of 1, and −2.5 is 1.5 less the base attack speed of 4.
        assertEquals(List.of(16.0, -2.5, 2.0, 19.0), Stream.of(axe, with(ModItems.DRACO_ARCANUS_SWORD.get(), "forbidden_arcanus:demolishing"))
                .flatMap(s -> s.getAttributeModifiers().modifiers().stream()).map(e -> e.modifier().amount()).limit(4).toList());
        // A demolishing bow drawn 20 ticks: the arrow's 6 doubled; the client's zoom sees 20 / 1.4 = 14 ticks.
        var c = new LocalPlayer(new ClientLevel(level.dimension(), level.dimensionType()), "");
        var zombie = zombie(level, 3);
        // Both the server and the client player draw for 20 ticks; the server draw fires the arrow
        // and the client draw feeds the zoom.
        for (var q : List.of(p, c)) {
            q.setItemInHand(MAIN, with(Items.BOW, "forbidden_arcanus:demolishing"));
            q.startUsingItem(MAIN);
            for (int i = 0; i < 20; i++) q.tick();
        }
        // Bow zoom squares the draw fraction: 14 / 20 = 0.7, so the modifier is 1 − 0.7 × 0.7 ×
        // 0.15.
        assertEquals(1 - .7F * .7F * .15F, c.getFieldOfViewModifier());
        p.getInventory().add(new ItemStack(Items.ARROW));
        p.releaseUsingItem();
        level.tick();
        // The zombie at z 3 ends at 8, which is 20 − 6 × 2.
        assertEquals(8, zombie.getHealth());
    }

    @Test
    void doubleJump() {
        var p = Host.player(Host.level());
        var mc = Minecraft.getInstance();
        mc.level = new ClientLevel(p.level().dimension(), p.level().dimensionType());
        mc.player = new LocalPlayer(mc.level, "Steve");
        // Posts the login event for the server player before the leggings are put on.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
        var both = List.<LivingEntity>of(p, mc.player);
        both.forEach(q -> q.setItemSlot(EquipmentSlot.LEGS, with(ModItems.DRACO_ARCANUS_LEGGINGS.get(), "better_forbidden_arcanus:gale_legs")));
        // Presses in the air, again, on the ground, in the air after landing: each jump sends one motion packet.
        for (int i = 0; i < 4; i++) {
            // Only the third round (i == 2) starts on the ground.
            for (var q : both) q.setOnGround(i == 2);
            p.tick();
            // The loop releases the key for one client tick and presses it on the next, so every
            // round gives a fresh press.
            for (int k = 0; k < 2; k++, mc.tick()) mc.options.keyJump.setDown(k > 0);
            // Traced: the first air press sends a packet (1), the second air press does not, the
            // ground press is a normal jump (still 1), and the air press after landing sends again
            // (2).
            assertEquals(i < 3 ? 1 : 2, p.connection.sent.size());
        }
        assertEquals(0.52, p.getDeltaMovement().y);
        // The client's currentImpulseImpactPos must end at the server player's position.
        assertEquals(p.position(), mc.player.currentImpulseImpactPos);
        mc.disconnect();
    }

    @Test
    void axeThrow() {
        var level = Host.level();
        var p = Host.player(level);
        var axe = LegacyContent.AXE.get();
        // Base attack damage 8 is set so the half-charged throw can be checked as 4.
        p.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(8);
        var zombie = zombie(level, 3);
        // Half charged: 4 damage, then back in the hand.
        p.setItemInHand(MAIN, new ItemStack(axe));
        // The axe is used and released after 10 ticks; the arrow is added before release, and
        // after it the main hand must be empty.
        axe.use(level, p, MAIN);
        for (int i = 0; i < 10; i++) p.tick();
        p.getInventory().add(new ItemStack(Items.ARROW));
        p.releaseUsingItem();
        assertTrue(p.getMainHandItem().isEmpty());
        // Saved and loaded again in flight; where its owner is not, it drops after 40 ticks.
        var thrown = level.getEntitiesOfClass(RunicAxeProjectile.class, p.getBoundingBox()).getFirst();
        thrown.discard();
        var other = Host.level();
        RunicAxeProjectile copy = null;
        // One copy goes into the player's level and one into a separate level; after the loop,
        // copy points at the one in other.
        for (var l : List.of(level, other)) {
            copy = RunicAxeProjectile.TYPE.get().create(l);
            copy.load(thrown.saveWithoutId(new CompoundTag()));
            l.addFreshEntity(copy);
        }
        // Both levels tick 40 times: in the owner's level the axe hits for 4 (20 to 16) and comes
        // back to the hand, and in other it is dropped as an item where the copy is.
        for (int i = 0; i < 40; i++, other.tick()) level.tick();
        assertEquals(16, zombie.getHealth());
        assertTrue(p.getMainHandItem().is(axe));
        assertTrue(other.getEntitiesOfClass(ItemEntity.class, copy.getBoundingBox()).getFirst().getItem().is(axe));
    }
}
