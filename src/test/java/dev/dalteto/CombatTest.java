/*
 * Checks the mod's combat changes by hitting spawned mobs or the player and measuring the health
 * lost: Draco Arcanus bonuses against the dragon, Mortem armor against arrows, the scepter's
 * energy ball and breath cloud, the Draco arrow's cloud, the Draco axe's skull drops, the pacts,
 * the crimson stone's healing and blood, and relic tooltips. Each test has its own level and
 * player. Mobs spawn three blocks apart along x, and curios go into the first relic slot.
 */
package dev.dalteto;

import static com.stal111.forbidden_arcanus.core.init.ModItems.*;
import static net.minecraft.world.entity.EntityType.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static org.junit.jupiter.api.Assertions.*;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.entity.projectile.*;
import com.stal111.forbidden_arcanus.common.essence.EssenceHelper;
import com.stal111.forbidden_arcanus.core.init.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class CombatTest {
    final ServerLevel level = Host.level();
    final ServerPlayer p = Host.player(level);
    final DamageSources s = p.damageSources();
    /**
     * Holds the last spawn x; spawn adds 3 before placing, so no two mobs share a spot.
     */
    double x;

    <T extends LivingEntity> T spawn(EntityType<T> type) {
        T mob = type.create(level);
        mob.setPos(x += 3, 0, 0);
        level.addFreshEntity(mob);
        return mob;
    }

    // Outside the hurt cooldown.
    static float hit(LivingEntity target, DamageSource source, float amount) {
        // The result is the health actually lost after armor and mod multipliers, and never more
        // than the target had.
        target.invulnerableTime = 0;
        float health = target.getHealth();
        target.hurt(source, amount);
        return health - target.getHealth();
    }

    void wear(EquipmentSlot slot, Supplier<Item> item) {
        p.setItemSlot(slot, new ItemStack(item.get()));
    }

    void relic(Supplier<Item> relic) {
        // Requires the player's Curios inventory to exist; a second call replaces the relic in
        // slot 0.
        CuriosApi.getCuriosInventory(p).orElseThrow().setEquippedCurio("relic", 0, new ItemStack(relic.get()));
    }

    @Test
    void dragonBonus() {
        x = 50;
        LivingEntity dragon = spawn(ENDER_DRAGON);
        wear(HEAD, DRACO_ARCANUS_HELMET);
        wear(FEET, TYR_BOOTS);
        wear(MAINHAND, DRACO_ARCANUS_SWORD);
        // Two pieces +50%; sword, scepter shot and storm +100%; an arrow no more.
        assertEquals(10, hit(dragon, s.playerAttack(p), 4));
        // Bonuses add up: 4 × (1 + 0.5 + 1) = 10 for the sword, scepter shot and storm, and 4 ×
        // 1.5 = 6 for the arrow.
        assertEquals(6, hit(dragon, s.arrow(ARROW.create(level), p), 4));
        assertEquals(10, hit(dragon, s.thrown(new EnergyBall(level, p), p), 4));
        assertEquals(10, hit(dragon, new ScepterStorm.StormDamageSource(p), 4));
    }

    @Test
    void mortemArmor() {
        wear(HEAD, MORTEM_HELMET);
        wear(CHEST, MORTEM_CHESTPLATE);
        // The helmet and chestplate cut an 8-point arrow with no owner to 6, a quarter off, while
        // generic damage passes in full.
        assertEquals(6, hit(p, s.arrow(ARROW.create(level), null), 8));
        assertEquals(8, hit(p, s.generic(), 8));
    }

    @Test
    void scepterShotAndBreath() {
        LivingEntity zombie = spawn(ZOMBIE);
        EnergyBall shot = new EnergyBall(level, p);
        level.addFreshEntity(shot);
        EnergyBall ball = ModEntities.ENERGY_BALL.get().create(level);
        // The shot is copied through its saved tag; after a tick and a hit from the zombie, the
        // copy's owner and SCEPTER_SHOT flag must still hold.
        ball.load(shot.saveWithoutId(new CompoundTag()));
        ball.tick();
        ball.hurt(s.mobAttack(zombie), 1);
        assertSame(p, ball.getOwner());
        assertTrue(ball.getPersistentData().getBoolean(DracoCombat.SCEPTER_SHOT));
        AreaEffectCloud cloud = new AreaEffectCloud(level, 3, 0, 0);
        // A cloud carrying the bfa_draco_breath flag makes indirect magic from it deal 5 instead
        // of 4.
        cloud.getPersistentData().putBoolean("bfa_draco_breath", true);
        assertEquals(5, hit(zombie, s.indirectMagic(cloud, p), 4));
    }

    @Test
    void dracoArrowCloud() {
        LivingEntity zombie = spawn(ZOMBIE);
        p.setPos(4, 0, 0);
        DracoArcanusArrow arrow = new DracoArcanusArrow(level, p);
        assertEquals(5, arrow.getBaseDamage());
        // The arrow is placed beside the zombie at x = 3 and moves toward it, so a single tick
        // makes it hit and leave a cloud there.
        arrow.setPos(3, 1, -1);
        arrow.setDeltaMovement(0, 0, 0.5);
        arrow.tick();
        AreaEffectCloud cloud = level.getEntitiesOfClass(AreaEffectCloud.class, zombie.getBoundingBox()).getFirst();
        assertEquals(2.5F, cloud.getRadius());
        // 20 ticks waiting, then it grows and applies.
        for (int i = 0; i < 20; i++) cloud.tick();
        // 2.5 + 0.015625 = 2.515625: after the wait the radius has grown once, by 1/64.
        assertEquals(2.515625F, cloud.getRadius());
        assertEquals(1, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertEquals(1, zombie.getEffect(MobEffects.WEAKNESS).getAmplifier());
        // The shooter stands at x = 4, inside the cloud, yet keeps full health and gains no
        // effects.
        assertEquals(20, p.getHealth());
        assertTrue(p.getActiveEffects().isEmpty());
    }

    // Seed 1 misses the native 2.5% roll and hits the extra one; seed 5123 hits both.
    @Test
    void dracoSkullLoot() {
        wear(MAINHAND, DRACO_ARCANUS_AXE);
        // The counts are for seed 1 with melee, seed 1 with an arrow, and seed 5123 with melee;
        // the arrow gets none, so the extra roll needs the axe's melee hit.
        assertEquals(List.of(1, 0, 1), List.of(skulls(1, s.playerAttack(p)),
                skulls(1, s.arrow(ARROW.create(level), p)), skulls(5123, s.playerAttack(p))));
    }

    int skulls(long seed, DamageSource source) {
        LivingEntity skeleton = spawn(WITHER_SKELETON);
        // The level random is reseeded just before the lethal 50-damage hit so the drop rolls
        // repeat from run to run.
        level.getRandom().setSeed(seed);
        skeleton.hurt(source, 50);
        return level.getEntitiesOfClass(ItemEntity.class, skeleton.getBoundingBox(), e -> e.getItem().is(Items.WITHER_SKELETON_SKULL)).size();
    }

    @Test
    void pacts() {
        LivingEntity villager = spawn(VILLAGER);
        relic(MALEDICTUS_PACT);
        // The maledictus pact turns 5 into about 7 on a villager, hence the tolerance; the divine
        // pact leaves the villager at 5 but gives 5 × 1.25 = 6.25 against a zombie.
        assertEquals(7, hit(villager, s.playerAttack(p), 5), 1e-4F);
        relic(DIVINE_PACT);
        assertEquals(5, hit(villager, s.playerAttack(p), 5));
        assertEquals(6.25F, hit(spawn(ZOMBIE), s.playerAttack(p), 5));
    }

    @Test
    void crimsonStone() {
        LivingEntity zombie = spawn(ZOMBIE);
        level.setBlock(BlockPos.ZERO, ModBlocks.HEPHAESTUS_FORGE_TIER_5.get().defaultBlockState(), 3);
        relic(CRIMSON_STONE);
        p.setItemSlot(OFFHAND, EssenceHelper.createStorageItem(BLOOD_TEST_TUBE.get(), EssenceType.BLOOD, 0, 3000));
        p.setHealth(10);
        // Heals 0.8, then 1.2 (12 health left); the tube gains 80, then 300.
        hit(zombie, s.playerAttack(p), 8);
        hit(zombie, s.playerAttack(p), 30);
        assertEquals(12, p.getHealth(), 1e-4F);
        assertEquals(380, EssenceHelper.getEssenceAmount(p.getOffhandItem(), EssenceType.BLOOD));
        // One level tick lets the forge at the origin collect; 20 / 4 = 5 and half again is 7.5,
        // stored as 7.
        level.tick();
        // 20 / 4 blood, and half again.
        assertEquals(7, level.getBlockEntity(BlockPos.ZERO, ModBlockEntities.HEPHAESTUS_FORGE.get()).orElseThrow()
                .getEssenceManager().getEssence(EssenceType.BLOOD));
    }

    @Test
    void relicTooltip() {
        // Forbidden Arcanus lists an enhancer's effects after its label.
        Consumer<ItemTooltipEvent> fa = e -> e.getToolTip().addAll(List.of(
                Component.empty().append(Component.translatable("item.forbidden_arcanus.enhancer")), Component.literal("gone")));
        // The listener exists only around this one tooltip call and is unregistered right after,
        // so other tests never see its lines.
        NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class, fa);
        List<Component> lines = new ItemStack(DIVINE_PACT.get()).getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL);
        NeoForge.EVENT_BUS.unregister(fa);
        assertEquals(2, lines.size());
    }
}
