/*
 * Drives the forge, pedestal, clibano and quantum injector through level ticks to check the mod's
 * machine changes: clibano soul fuels, injector essence transfer with carried-over credit, the
 * upgrade and skull consecration rituals, and what forge upgrade tiers do to gear. Each test gets
 * a tier 5 forge at x 0 and a darkstone pedestal at x 2, made as fields after the level and player
 * they depend on. start ticks once so the forge can find its ritual, then asks it to start with
 * the forge's own essence.
 */
package dev.dalteto;

import static com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoFireType.*;
import static com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType.AUREAL;
import static com.stal111.forbidden_arcanus.core.init.ModBlocks.*;
import static com.stal111.forbidden_arcanus.core.init.ModDataComponents.*;
import static com.stal111.forbidden_arcanus.core.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.stal111.forbidden_arcanus.common.block.QuantumInjectorBlock;
import com.stal111.forbidden_arcanus.common.block.entity.*;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoMainBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.Ritual;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class MachinesTest {
    ServerLevel level = Host.level();
    ServerPlayer player = Host.player(level);
    HephaestusForgeBlockEntity forge = place(0, HEPHAESTUS_FORGE_TIER_5.get().defaultBlockState());
    PedestalBlockEntity pedestal = place(2, DARKSTONE_PEDESTAL.get().defaultBlockState());

    <T> T place(int x, BlockState state) {
        level.setBlockAndUpdate(new BlockPos(x, 0, 0), state);
        // The cast is unchecked; the caller's variable type chooses the block entity class, and a
        // wrong choice fails at the caller's assignment.
        return (T) level.getBlockEntity(new BlockPos(x, 0, 0));
    }

    void tick(int times) {
        for (int i = 0; i < times; i++) level.tick();
    }

    // The forge finds its ritual as it ticks.
    boolean start() {
        tick(1);
        return forge.getRitualManager().startRitual(player, forge.getEssenceManager().getStorage());
    }

    static double damage(ItemStack stack) {
        // Sums every attack damage modifier on the stack, whatever its slot or operation.
        return stack.getAttributeModifiers().modifiers().stream().filter(e -> e.attribute() == Attributes.ATTACK_DAMAGE)
                .mapToDouble(e -> e.modifier().amount()).sum();
    }

    @Test
    void clibanoSouls() {
        ClibanoMainBlockEntity clibano = place(9, CLIBANO_MAIN_PART.get().defaultBlockState());
        clibano.setStack(1, new ItemStack(ENCHANTED_SOUL));
        clibano.setStack(2, new ItemStack(Items.COAL));
        clibano.setStack(3, new ItemStack(Items.SOUL_SAND, 4));
        tick(40);
        // 200 fire ticks over the soul's speed, 2.5 then 1.5: 40 of 80 ticks become 66 of 133.
        var logic = clibano.getLogic();
        assertEquals(ENCHANTED_FIRE, clibano.getFireType());
        assertEquals(80, logic.cookingDuration[0]);
        clibano.setStack(1, new ItemStack(CORRUPT_SOUL));
        assertEquals(SOUL_FIRE, clibano.getFireType());
        // 40 / 80 × 133 = 66.5, kept as 66.
        assertEquals(66, logic.cookingProgress[0]);
        // A plain soul cannot be extracted: no soul sand recipe.
        clibano.setStack(1, new ItemStack(SOUL));
        tick(99);
        assertEquals(0, logic.cookingProgress[0] + clibano.getStack(5).getCount());
    }

    @Test
    void quantumInjector() {
        forge.setMainItem(new ItemStack(DRACO_ARCANUS_SWORD));
        QuantumInjectorBlockEntity injector = place(-2, QUANTUM_INJECTOR.get().defaultBlockState().setValue(QuantumInjectorBlock.ENABLED, true));
        EssenceUtremJarBlockEntity jar = place(-4, ESSENCE_UTREM_JAR.get().defaultBlockState());
        jar.addEssence(3);
        // Five level ticks let the injector at x -2 move the essence from the jar at x -4 into the
        // forge.
        tick(5);
        // 3 essence are 18 fifths: 3 points, and 3 fifths of credit kept by a reload.
        assertEquals(3, forge.getEssenceManager().getEssence(AUREAL));
        // The copy has no level and a null state; only its loaded data is read, through the
        // QuantumTransfer interface.
        var copy = new QuantumInjectorBlockEntity(BlockPos.ZERO, null);
        copy.loadWithComponents(injector.saveWithoutMetadata(null), null);
        assertEquals(3, ((QuantumTransfer) copy).bfa$credit(AUREAL));
        pedestal.setStack(new ItemStack(ARCANE_CRYSTAL));
        assertTrue(start());
        tick(4);
        assertEquals(5, forge.getRitualManager().getActiveRitualData().getCounter());
    }

    @Test
    void upgradeRitual() {
        forge.setMainItem(new ItemStack(DRACO_ARCANUS_SWORD));
        pedestal.setStack(new ItemStack(ARCANE_CRYSTAL.get(), 2));
        // Two crystals do not match the ritual; exactly one does.
        assertFalse(start());
        pedestal.setStack(new ItemStack(ARCANE_CRYSTAL));
        assertTrue(start());
        // The snapshot is saved and loaded: the ritual runs on in a new forge.
        var tag = forge.saveWithoutMetadata(null);
        // The old forge is replaced in the level by a new block entity at the same position and
        // state, so the ritual can continue only from the saved tag.
        level.setBlockEntity(forge = new HephaestusForgeBlockEntity(forge.getBlockPos(), forge.getBlockState()));
        forge.loadWithComponents(tag, null);
        tick(250);
        assertEquals(1, ForgeUpgrades.tier(forge.getMainItem()));
        // A changed pedestal item cancels the tier 2 ritual; both items stay.
        pedestal.setStack(new ItemStack(DRAGON_SCALE));
        assertTrue(start());
        pedestal.setStack(new ItemStack(SOUL));
        tick(1);
        assertNull(forge.getRitualManager().getActiveRitualData());
        assertTrue(pedestal.getStack().is(SOUL));
    }

    @Test
    void upgradeEffects() {
        var sword = new ItemStack(DRACO_ARCANUS_SWORD);
        var bow = new ItemStack(Items.BOW);
        var crossbow = new ItemStack(Items.CROSSBOW);
        player.setItemSlot(EquipmentSlot.MAINHAND, sword);
        double damage = damage(sword);
        float speed = player.getDestroySpeed(forge.getBlockState());
        // The tier is set after the baseline damage and mining speed are read, so each assertion
        // compares the same item before and after.
        for (var stack : new ItemStack[] {sword, bow, crossbow}) stack.set(ForgeUpgrades.TIER.get(), 3);
        // Tier 3 adds 20%: damage over the base 1, mining and arrow speed; charging takes 25 / 1.2 ticks.
        assertEquals((1 + damage) * 1.2 - 1, damage(sword), 1e-9);
        assertEquals(speed * 1.2F, player.getDestroySpeed(forge.getBlockState()), 1e-5);
        // 25 / 1.2 ≈ 20.8, which becomes 21.
        assertEquals(21, CrossbowItem.getChargeDuration(crossbow, player));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.ARROW));
        // 72000 − 20 ticks left means 20 ticks of draw, a full pull, and 3.0 × 1.2 = 3.6 arrow
        // speed.
        Items.BOW.releaseUsing(bow, level, player, 72000 - 20);
        var arrow = level.getEntitiesOfClass(Projectile.class, new AABB(BlockPos.ZERO).inflate(9)).getFirst();
        assertEquals(3.6, arrow.getDeltaMovement().length(), 1e-5);
        assertEquals(0x5555FF, sword.getHoverName().getStyle().color());
        assertEquals(0x5555FF, sword.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).getFirst().getStyle().color());
        var graphics = new GuiGraphics();
        graphics.renderItemDecorations(null, sword, 8, 8);
        assertEquals(SoulItems.id("textures/gui/upgrade_border_3.png"), graphics.blits.getFirst().texture());
    }

    @Test
    void skullConsecration() {
        var skull = new ItemStack(ETERNAL_OBSIDIAN_SKULL.getSkull());
        // The skull is 9 ticks from its next stage; consecration must clear that component.
        skull.set(TICKS_TILL_NEXT_STAGE, 9);
        forge.setMainItem(skull);
        var essences = forge.getEssenceManager();
        // 2499 aureal is one short: the ritual needs 2500 and spends all of it.
        essences.increaseEssence(AUREAL, 2499);
        assertFalse(start());
        essences.increaseEssence(AUREAL, 1);
        assertTrue(start());
        assertEquals(0, essences.getEssence(AUREAL));
        tick(250);
        var result = forge.getMainItem();
        assertTrue(result.is(AUREALIC_OBSIDIAN_SKULL.getSkull().asItem()));
        assertFalse(result.has(TICKS_TILL_NEXT_STAGE));
        // The codec refuses a ritual whose result transmutes its input when it has no inputs, with
        // a message that begins with "Only".
        var ritual = JsonParser.parseString("{inputs: [], main_ingredient: {item: coal}, result: {type: 'forbidden_arcanus:transmute_input', result: coal}}");
        assertTrue(Ritual.CODEC.parse(JsonOps.INSTANCE, ritual).error().get().message().startsWith("Only"));
    }
}
