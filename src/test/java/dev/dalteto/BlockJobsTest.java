/*
 * Exercises the block interactions the mod adds or changes: crystal corruption with dust, the
 * corrupted obelisk feeding a forge, essence jars filled by bottles and relics, the soul
 * extractor, dragon egg scale drops across a chunk unload, the rune ward blocking spawns, and the
 * zombie arm's conversion. Each test gets a fresh level and player from Host and places blocks at
 * O and at E, one block east of O. Time advances through tick, which runs the whole server until
 * the game time is reached.
 */
package dev.dalteto;

import static com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType.*;
import static com.stal111.forbidden_arcanus.common.block.properties.ModBlockStateProperties.ESSENCE_TYPE;
import static com.stal111.forbidden_arcanus.core.init.ModBlocks.*;
import static com.stal111.forbidden_arcanus.core.init.ModItems.*;
import static net.minecraft.core.component.DataComponents.CAN_PLACE_ON;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.UtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.item.SoulExtractorItem;
import com.stal111.forbidden_arcanus.common.item.mundabitur.MundabiturInteraction;
import dev.dalteto.legacy.*;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;

class BlockJobsTest {
    static final BlockPos O = BlockPos.ZERO, E = O.offset(1, 0, 0);
    final ServerLevel level = Host.level();
    final ServerPlayer player = Host.player(level);

    void set(BlockPos pos, Supplier<? extends Block> block) {
        level.setBlockAndUpdate(pos, block.get().defaultBlockState());
    }

    /**
     * Runs whole server ticks, not just this level, until the given game time; a time already
     * passed returns at once.
     */
    void tick(long time) {
        while (level.getGameTime() < time) level.getServer().tickServer();
    }

    InteractionResult click(BlockPos pos, ItemStack stack) {
        player.setItemInHand(MAIN_HAND, stack);
        // Goes through the game mode's useItemOn, so spectator and build-permission checks apply
        // as they would for a real click; the stack is put in the main hand first so handlers
        // reading the hand see it.
        return player.gameMode.useItemOn(player, level, stack, MAIN_HAND, new BlockHitResult(null, null, pos, false));
    }

    EssenceUtremJarBlockEntity jar(BlockPos pos, EssenceType type, int amount) {
        // The essence type is a block state property, so it is set with the block before the
        // entity exists; an amount of 0 leaves an empty jar of that type.
        level.setBlockAndUpdate(pos, ESSENCE_UTREM_JAR.get().defaultBlockState().setValue(ESSENCE_TYPE, type));
        var jar = (EssenceUtremJarBlockEntity) level.getBlockEntity(pos);
        jar.addEssence(amount);
        return jar;
    }

    <T extends Entity> List<T> near(Class<T> type) {
        // The box is the unit cube at O grown by five blocks on every side, 11 blocks across.
        return level.getEntitiesOfClass(type, new AABB(O).inflate(5));
    }

    boolean spawns(EntityType<? extends Mob> type, double x) {
        var mob = type.create(level);
        mob.setPos(x, 0, 0);
        // Runs NeoForge's placement check for a natural spawn without adding the mob to the level.
        return EventHooks.checkSpawnPosition(mob, level, MobSpawnType.NATURAL);
    }

    @Test
    void crystalCorruption() {
        set(O, ARCANE_CRYSTAL_BLOCK);
        var dust = new ItemStack(CORRUPTI_DUST.get(), 2);
        // The dust is used as a spectator and then without build rights, and both attempts must
        // leave the count at 2; only after CAN_PLACE_ON names the crystal block does the click
        // convert it and consume one dust.
        player.setSpectator(true);
        click(O, dust);
        player.setSpectator(false);
        player.getAbilities().mayBuild = false;
        click(O, dust);
        assertEquals(2, dust.getCount());
        dust.set(CAN_PLACE_ON, new AdventureModePredicate(Set.of(ARCANE_CRYSTAL_BLOCK.get())));
        click(O, dust);
        assertTrue(level.getBlockState(O).is(CORRUPTED_ARCANE_CRYSTAL_BLOCK.get()));
        assertEquals(1, dust.getCount());
    }

    @Test
    void corruptedObelisk() {
        // Two polished darkstone sit below two corrupted crystal blocks, and the mundabitur
        // interaction targets the top block at y = 3.
        for (int y = 0; y < 4; y++) set(O.above(y), y < 2 ? ARCANE_POLISHED_DARKSTONE : CORRUPTED_ARCANE_CRYSTAL_BLOCK);
        assertTrue(MundabiturInteraction.use(level, O.above(3)));
        set(E, HEPHAESTUS_FORGE_TIER_5);
        var forge = ((HephaestusForgeBlockEntity) level.getBlockEntity(E)).getEssenceManager();
        // Game times 99 and 100 bracket the first pulse: no experience before it, one point at it.
        tick(99);
        assertEquals(0, forge.getEssence(EXPERIENCE));
        tick(100);
        assertEquals(1, forge.getEssence(EXPERIENCE));
    }

    @Test
    void essenceJarFilling() {
        jar(O, AUREAL, 50);
        jar(E, BLOOD, 500);
        // A glass bottle on the 50-aureal jar becomes an aureal bottle, and a test tube on the
        // blood jar becomes a blood test tube; a second tube on that jar is refused with FAIL.
        click(O, new ItemStack(Items.GLASS_BOTTLE));
        assertTrue(player.getMainHandItem().is(AUREAL_BOTTLE.get()));
        click(E, new ItemStack(TEST_TUBE.get()));
        assertTrue(player.getMainHandItem().is(BLOOD_TEST_TUBE.get()));
        assertEquals(FAIL, click(E, new ItemStack(TEST_TUBE.get())));
    }

    @Test
    void relicJars() {
        // The crescent moon placed in an empty aureal jar adds 3 essence by game time 100.
        var jar = jar(O, AUREAL, 0);
        click(O, new ItemStack(CRESCENT_MOON.get()));
        tick(100);
        assertEquals(3, jar.getAmount());
        var tag = jar.saveWithoutMetadata(null);
        // Sneaking with an empty hand takes the relic back out of the jar.
        player.setShiftKeyDown(true);
        click(O, ItemStack.EMPTY);
        assertTrue(player.getMainHandItem().is(CRESCENT_MOON.get()));
        // A saved amount of -5 loads as 0, so negative amounts clamp at zero.
        tag.putInt("Amount", -5);
        jar.loadWithComponents(tag, null);
        assertEquals(0, jar.getAmount());
        // The tag was saved while the relic was inside, so the reload puts it back and removing
        // the jar drops it.
        level.removeBlock(O, false);
        assertTrue(near(ItemEntity.class).getFirst().getItem().is(CRESCENT_MOON.get()));
        // A plain jar holding water keeps it: the relic is refused instead of turning it into an essence jar.
        set(E, UTREM_JAR);
        ((UtremJarBlockEntity) level.getBlockEntity(E)).setFluid(new FluidStack(Fluids.WATER, 1000));
        assertEquals(FAIL, click(E, new ItemStack(CRESCENT_MOON.get())));
        assertTrue(level.getBlockState(E).is(UTREM_JAR.get()));
    }

    @Test
    void soulExtractorOnJars() {
        var jar = jar(O, SOULS, 2);
        player.setItemInHand(MAIN_HAND, new ItemStack(SOUL_EXTRACTOR.get()));
        ((SoulExtractorItem) SOUL_EXTRACTOR.get()).startExtracting(level, O, player, MAIN_HAND);
        // Extraction runs on the player's ticks; after 32 of them, one of the two souls has left
        // the jar.
        for (int i = 0; i < 32; i++) player.tick();
        assertEquals(1, jar.getAmount());
    }

    @Test
    void dragonEggScales() {
        set(O, ARCANE_DRAGON_EGG);
        tick(2400);
        assertEquals(1, near(ItemEntity.class).size());
        // The egg's schedule is written out, read back and written again, and the next drop stays
        // at 4800, so the save round trip keeps it.
        var saved = DragonEggScales.load(DragonEggScales.get(level).save(new CompoundTag(), null), null);
        assertEquals(4800, saved.save(new CompoundTag(), null).getList("eggs", 10).getCompound(0).getLong("next"));
        // The chunk is unloaded before the second drop is due and loaded again later, and the drop
        // at 4800 still happens.
        level.unloadChunk(0, 0);
        tick(2500);
        level.getChunk(0, 0);
        tick(4800);
        assertEquals(2, near(ItemEntity.class).size());
    }

    @Test
    void runeWard() {
        set(O, LegacyContent.WARD);
        // The ward, activated with an arcane crystal, blocks zombies 20 blocks away but not horses
        // there, and not zombies at 30.
        click(O, new ItemStack(ARCANE_CRYSTAL.get()));
        assertFalse(spawns(EntityType.ZOMBIE, 20));
        assertTrue(spawns(EntityType.HORSE, 20) && spawns(EntityType.ZOMBIE, 30));
        // After data storage is saved, a second ServerLevel for the same dimension reads back the
        // one warded position.
        level.getDataStorage().save();
        var again = LegacySpawnWard.data(new ServerLevel(level.getServer(), level.dimension(), level.dimensionType()));
        assertArrayEquals(new long[] {O.asLong()}, again.save(new CompoundTag(), null).getLongArray("Positions"));
    }

    @Test
    void zombieArm() {
        player.setItemInHand(MAIN_HAND, new ItemStack(LegacyContent.ZOMBIE_ARM.get()));
        var villager = EntityType.VILLAGER.create(level);
        level.addFreshEntity(villager);
        var data = new VillagerData("plains", "farmer", 3);
        villager.setVillagerData(data);
        villager.setVillagerXp(7);
        // A 1000-damage player attack with the zombie arm in hand converts the villager; the
        // zombie villager keeps its data, gossip, trades and the experience of 7.
        villager.hurt(player.damageSources().playerAttack(player), 1000);
        var zombie = near(ZombieVillager.class).getFirst();
        assertEquals(data, zombie.getVillagerData());
        assertNotNull(zombie.getGossips());
        assertNotNull(zombie.getTradeOffers());
        assertEquals(7, zombie.getVillagerXp());
    }
}
