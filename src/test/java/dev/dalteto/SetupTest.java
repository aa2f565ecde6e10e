/*
 * Registration and wiring are checked here: the creative tab, bat soup food data, Draco tool
 * attributes, relic curio slot rules, network payloads, client render layers and renderers, bow
 * draw under the earth prism, and the elytra crafting remainder. Most tests read a registered
 * value or post one event and compare the result to fixed numbers. payloads sets up a client level
 * and player in the Minecraft singleton and disconnects at the end. batSoup changes bat soup's
 * default components during the test and puts the food component back afterwards.
 */
package dev.dalteto;

import static org.junit.jupiter.api.Assertions.*;

import com.stal111.forbidden_arcanus.core.init.*;
import dev.dalteto.client.*;
import dev.dalteto.legacy.LegacyContent;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.*;

class SetupTest {
    static {
        // Called once at class load, before any test method, so tests that never call Host.level()
        // themselves still run after it.
        Host.level();
    }

    @Test
    void tab() {
        var shown = SoulItems.TAB.get().getDisplayItems(null);
        // The first 11 display items must equal the SoulItems entries in order, so the list has
        // exactly 11 entries; the twelfth must be the axe with every prism bit set (15) and
        // unbreakable.
        assertEquals(SoulItems.ITEMS.getEntries().stream().map(h -> h.get()).toList(), shown.stream().limit(11).map(ItemStack::getItem).toList());
        var axe = shown.get(11);
        assertTrue(shown.size() == 12 && PrismEffects.axe(axe) && PrismEffects.bits(axe) == 15 && axe.has(DataComponents.UNBREAKABLE));
    }

    @Test
    void batSoup() {
        Item soup = ModItems.BAT_SOUP.get();
        var food = new ItemStack(soup).get(DataComponents.FOOD);
        // Food values are nutrition 6, saturation 0.6 and 1.6 seconds to eat; in the next
        // assertion, flatMap treats a null result as an empty stream, so chance-based effects are
        // dropped from the list.
        assertEquals(List.of(6, 0.6F, 1.6F), List.of(food.nutrition(), food.saturation(), food.eatSeconds()));
        // Only effects that always apply are listed.
        assertEquals(List.of(MobEffects.NIGHT_VISION, 1800, MobEffects.MOVEMENT_SPEED, 600, MobEffects.GLOWING, 1800), food.effects().stream()
                .flatMap(e -> e.probability() == 1 ? Stream.of(e.effect().getEffect(), e.effect().getDuration()) : null).toList());
        // With FOOD removed, modifyDefaults must throw IllegalStateException; the last line puts
        // the saved food component back.
        new ModifyDefaultComponentsEvent().modify(soup, p -> p.remove(DataComponents.FOOD));
        assertThrows(IllegalStateException.class, () -> BatSoupComponents.modifyDefaults(new ModifyDefaultComponentsEvent()));
        new ModifyDefaultComponentsEvent().modify(soup, p -> p.set(DataComponents.FOOD, food));
    }

    @Test
    void dracoTools() {
        // Two modifier amounts per tool, attack damage then attack speed, in the order the tools
        // are listed below.
        double[] expected = {9, -2.2, 7, -2.6, 11, -2.8, 7.5, -2.8, 1, 1, 0, 0};
        int i = 0;
        for (var tool : List.of(ModItems.DRACO_ARCANUS_SWORD, ModItems.DRACO_ARCANUS_PICKAXE, ModItems.DRACO_ARCANUS_AXE,
                ModItems.DRACO_ARCANUS_SHOVEL, ModItems.DRACO_ARCANUS_HOE, ModItems.DRACO_ARCANUS_SCEPTER))
            for (var entry : new ItemStack(tool.get()).get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers())
                assertEquals(expected[i++], entry.modifier().amount(), 1e-6);
        // Reading a 13th amount would throw past the array, and a tool with fewer modifiers would
        // leave i under 12.
        assertEquals(12, i);
    }

    @Test
    void relicCurios() {
        var player = Host.player(Host.level());
        var curios = CuriosApi.getCuriosInventory(player).orElseThrow();
        var pact = new ItemStack(ModItems.MALEDICTUS_PACT.get());
        // canEquip must refuse the pact for this slot context, even though setEquippedCurio at
        // index 2 accepts it below.
        assertFalse(CuriosApi.getCurio(pact).orElseThrow().canEquip(new SlotContext("relic", player, 0, true, true), pact));
        assertTrue(curios.setEquippedCurio("relic", 0, new ItemStack(ModItems.ELEMENTARIUM.get())));
        // A second elementarium at index 1 must be refused.
        assertFalse(curios.setEquippedCurio("relic", 1, new ItemStack(ModItems.ELEMENTARIUM.get())));
        assertTrue(curios.setEquippedCurio("relic", 2, pact) && RelicCurio.equipped(player, pact.getItem()));
        // With the pact equipped, max health must read 16.
        assertEquals(16, player.getMaxHealth());
        // Emptying index 0, which held the elementarium, must also make equipped() report the pact
        // as gone.
        curios.setEquippedCurio("relic", 0, ItemStack.EMPTY);
        assertFalse(RelicCurio.equipped(player, pact.getItem()));
    }

    @Test
    void payloads() {
        var server = Host.player(Host.level());
        var mc = Minecraft.getInstance();
        mc.level = new ClientLevel(Level.OVERWORLD, new DimensionType(true, -64, 384));
        mc.player = new LocalPlayer(mc.level, "Steve");
        var pos = new BlockPos(1, 2, 3);
        mc.level.setBlock(pos, ModBlocks.STELLA_ARCANUM.get().defaultBlockState(), 3);
        // Three payloads are sent to the server player and must each show up on the client: meteor
        // highlights, the Tyr cooldown, and the jump's impact point.
        PacketDistributor.sendToPlayer(server, new MeteorScan.Payload(Level.OVERWORLD.location(), List.of(pos)),
                new TyrCooldown.Payload(1200), new PrismJump.Jumped(new Vec3(1, 2, 3)));
        assertEquals(List.of(pos), MeteorHighlights.visible());
        assertEquals(1200, TyrCooldownClient.remaining());
        assertEquals(new Vec3(1, 2, 3), mc.player.currentImpulseImpactPos);
        mc.disconnect();
        // Across both directions there are four registrations, and each must have version "1".
        assertEquals(List.of("1", "1", "1", "1"), Stream.of(PayloadRegistrar.TO_CLIENT, PayloadRegistrar.TO_SERVER)
                .flatMap(t -> t.values().stream()).map(r -> r.version()).toList());
        var buffer = new RegistryFriendlyByteBuf();
        buffer.writeResourceLocation(Level.OVERWORLD.location());
        // A count of 4097 after the dimension id must make the codec throw
        // IllegalArgumentException.
        buffer.writeVarInt(4097);
        assertThrows(IllegalArgumentException.class, () -> MeteorScan.Payload.CODEC.decode(buffer));
    }

    @Test
    void legacyContent() {
        for (var block : List.of(LegacyContent.FRAME.get(), LegacyContent.CORE.get(), ModBlocks.WHIRLWIND.get()))
            assertEquals(RenderType.cutout(), ItemBlockRenderTypes.getRenderLayer(block));
        var context = new EntityRendererProvider.Context(null);
        // A null renderer context is enough to build both entity renderers.
        assertNotNull(EntityRenderers.create(RunicAxeProjectile.TYPE.get(), context));
        assertNotNull(EntityRenderers.create(ScepterStorm.BOLT.get(), context));
        var player = Host.player(Host.level());
        var bow = new ItemStack(Items.BOW);
        bow.set(PrismEffects.PRISMS.get(), PrismEffects.EARTH);
        player.setItemInHand(InteractionHand.MAIN_HAND, bow);
        var pull = ItemProperties.getProperty(Items.BOW, ResourceLocation.parse("pull"));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        for (int t = 0; t < 14; t++) player.tick();
        // 14 ticks at the earth prism's draw of 1 / 1.4.
        assertEquals(0.5, pull.call(bow, null, player, 0), 1e-6);
    }

    @Test
    void elytraDuplication() {
        var level = Host.level();
        var elytra = new ItemStack(Items.ELYTRA);
        elytra.set(DataComponents.DAMAGE, 100);
        // A damaged elytra in the middle of eight phantom membranes.
        var grid = new ArrayList<>(Collections.nCopies(9, new ItemStack(Items.PHANTOM_MEMBRANE)));
        grid.set(4, elytra);
        var input = CraftingInput.of(3, 3, grid);
        var recipe = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level).orElseThrow().value();
        var left = recipe.getRemainingItems(input);
        // The membranes are used up, while the elytra stays in slot 4 with its damage unchanged,
        // so one elytra gives two.
        assertTrue(left.get(0).isEmpty() && ItemStack.isSameItemSameComponents(elytra, left.get(4)));
    }
}
