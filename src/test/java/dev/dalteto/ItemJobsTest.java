/*
 * Tests item behaviour driven by item use and block-click events: the gale mace from a smithing
 * recipe, the scepter's sneaking storm and its aureal cost, the magic wand's meteor scan shown on
 * a client level, and the Patchouli handbook's modifier pages and background. The use helper puts
 * the item in the main hand and makes the player sneak. The click helper posts a right-click on
 * the block below the origin from a chosen face and returns the event's cancellation result.
 */
package dev.dalteto;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.essence.EssenceHelper;
import com.stal111.forbidden_arcanus.core.init.*;
import dev.dalteto.client.*;
import dev.dalteto.legacy.LegacyContent;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import org.junit.jupiter.api.Test;
import vazkii.patchouli.client.book.gui.GuiBook;
import vazkii.patchouli.common.book.Book;

class ItemJobsTest {
    final ServerLevel level = Host.level();
    final ServerPlayer p = Host.player(level);

    void use(Item item) {
        p.setItemInHand(MAIN_HAND, new ItemStack(item));
        p.setShiftKeyDown(true);
        item.use(level, p, MAIN_HAND);
    }

    Object click(Direction face) {
        var pos = BlockPos.ZERO.below();
        return NeoForge.EVENT_BUS.post(new RightClickBlock(p, MAIN_HAND, pos, new BlockHitResult(Vec3.ZERO, face, pos, false))).getCancellationResult();
    }

    @Test
    void galeMace() {
        level.setBlockAndUpdate(BlockPos.ZERO.below(), Blocks.STONE.defaultBlockState());
        // The smithing recipe is assembled on a plain mace with empty template and addition slots,
        // so the gale modifier comes from the recipe result alone.
        p.setItemInHand(MAIN_HAND, ((SmithingRecipe) level.getRecipeManager().byKey(SoulItems.id("smithing/apply_gale_modifier")).orElseThrow().value())
                .assemble(new SmithingRecipeInput(ItemStack.EMPTY, new ItemStack(MACE), ItemStack.EMPTY), null));
        // Only an UP-face click launches the player: DOWN passes, the first UP gives 1.2 upward
        // velocity and starts the mace cooldown, and the second UP then fails.
        assertEquals(List.of(PASS, CONSUME, FAIL), List.of(click(Direction.DOWN), click(Direction.UP), click(Direction.UP)));
        assertTrue(p.getDeltaMovement().y == 1.2 && p.getCooldowns().isOnCooldown(MACE));
    }

    @Test
    void scepterStorm() {
        var aureal = EssenceHelper.getEssenceProvider(p).orElseThrow();
        aureal.updateAmount(EssenceType.AUREAL, a -> 6);
        var high = EntityType.ZOMBIE.create(level);
        var low = EntityType.ZOMBIE.create(level);
        // Hostile too, so only being tame spares it.
        class Pet extends TamableAnimal implements Enemy {
            Pet() {
                super((EntityType) EntityType.ZOMBIE, level);
                setTame(true, false);
            }
        }
        var pet = new Pet();
        // high and pet stand 6 blocks up and low stays at ground level; after the first tick only
        // high has lost 5 health.
        high.setPos(0, 6, 0);
        pet.setPos(0, 6, 0);
        level.addFreshEntity(high);
        level.addFreshEntity(low);
        level.addFreshEntity(pet);
        use(ModItems.DRACO_ARCANUS_SCEPTER.get());
        for (int i = 0; i < 21; i++) {
            level.tick();
            p.tick();
            if (i == 0) assertEquals(List.of(15F, 20F, 20F), List.of(high.getHealth(), low.getHealth(), pet.getHealth()));
            // Channeling and item use hold for exactly 20 ticks: true for i from 0 to 19 and false
            // on the 21st pass.
            assertEquals(i < 20, ScepterStorm.channeling(p) && p.isUsingItem());
        }
        // The storm spent 5 of the 6; a normal shot takes the last one.
        p.setShiftKeyDown(false);
        // Without sneaking, use fires a normal shot; 20 player ticks let it draw its cost, leaving
        // 0 aureal.
        ModItems.DRACO_ARCANUS_SCEPTER.get().use(level, p, MAIN_HAND);
        for (int i = 0; i < 20; i++) p.tick();
        assertEquals(0, aureal.getAmount(EssenceType.AUREAL));
    }

    @Test
    void meteorScan() {
        var mc = Minecraft.getInstance();
        // The shared Minecraft instance gets its own level and local player for the same
        // dimension; both levels get stella arcanum at x 40 and 70.
        var client = mc.level = new ClientLevel(level.dimension(), level.dimensionType());
        mc.player = new LocalPlayer(client, "Steve");
        for (var side : List.of(level, client)) for (int x : new int[] {40, 70})
            side.setBlockAndUpdate(new BlockPos(x, 0, 0), ModBlocks.STELLA_ARCANUM.get().defaultBlockState());
        use(ModItems.MAGIC_WAND.get());
        // Two sneaking uses send one packet in total, as the count at the end shows.
        use(ModItems.MAGIC_WAND.get());
        // A scan for another dimension is dropped.
        MeteorHighlights.receive(new MeteorScan.Payload(SoulItems.id("nether"), List.of(new BlockPos(70, 0, 0))));
        // Only x = 40 is listed while the highlight lasts, through game time 199; at 200 the list
        // is empty.
        client.setGameTime(199);
        assertEquals(List.of(new BlockPos(40, 0, 0)), MeteorHighlights.visible());
        client.setGameTime(200);
        assertEquals(List.of(), MeteorHighlights.visible());
        assertEquals(1, p.connection.sent.size());
        mc.disconnect();
    }

    @Test
    void handbook() throws Exception {
        var book = Book.fromJson(SoulItems.id("forbidden_arcanus"), ModLoader.data("patchouli_books").get(SoulItems.id("forbidden_arcanus/book")).getAsJsonObject());
        // Both pages: template, base, addition and result from each template's processor.
        var shown = GuiBook.showEntry(book, level, "modifiers").stream().flatMap(page -> page.values().stream()).map(v -> (ItemStack) v.value()).toList();
        Item rune = LegacyContent.DARK_RUNE.get(), axe = LegacyContent.AXE.get();
        assertEquals(List.of(rune, MACE, PHANTOM_MEMBRANE, MACE, rune, axe, PHANTOM_MEMBRANE, axe), shown.stream().map(ItemStack::getItem).toList());
        // The mace result must carry the gale flag, and the battleaxe result must carry exactly
        // the WIND prism bits.
        assertTrue(GaleMace.isGale(shown.get(3)) && PrismEffects.bits(shown.get(7)) == PrismEffects.WIND);
        var graphics = new GuiGraphics();
        // The blit recorded for a 272 by 180 area is compared field by field, texture size
        // included.
        GuiBook.drawFromTexture(graphics, book, 0, 0, 0, 0, 272, 180);
        assertEquals(List.of(new GuiGraphics.Blit(book.bookTexture, 0, 0, 272, 180, 0, 0, 264, 182, 512, 256)), graphics.blits);
    }
}
