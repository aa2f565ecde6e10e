/*
 * Holds the mod's entity register and runs the storm scepter's channelled lightning. A player is
 * channelling while in CHANNELS: start adds or removes them, and ending item use, finishing it or
 * dying removes them. pulse runs only on the server and is limited by two timestamps in the
 * player's persistent data. It pays 5 aureal essence every 20 ticks and strikes every PULSE_TICKS.
 * Each strike hits every hostile target in a column above the player with a visual-only bolt and 5
 * lightning damage. Running out of essence stops both the item use and the channelling.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.essence.EssenceHelper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class ScepterStorm {
    /**
     * Shared register; RunicAxeProjectile registers its entity type here too.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, DalteTo.MOD_ID);
    /**
     * Zero-size bolt type built from SilentBolt, used only for the strike visual.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<LightningBolt>> BOLT = ENTITIES.register(
            "scepter_lightning",
            () -> EntityType.Builder.<LightningBolt>of(SilentBolt::new, MobCategory.MISC)
                    .sized(0.0F, 0.0F)
                    .clientTrackingRange(16)
                    .updateInterval(20)
                    .build("scepter_lightning")
    );
    /**
     * Weak keys: a player object no longer referenced elsewhere leaves the set without an explicit
     * remove. Synchronized because client and integrated server threads both start and stop
     * channeling.
     */
    private static final Set<Player> CHANNELS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static final int RADIUS = 10;
    public static final int PULSE_TICKS = 2;
    private static final String NEXT = "bfa_scepter_next_pulse";
    private static final String NEXT_PAYMENT = "bfa_scepter_next_payment";

    private ScepterStorm() {
    }

    /**
     * The tick override replaces all of LightningBolt's tick logic. It only counts up and removes
     * the bolt at 6 ticks, so the vanilla bolt's tick behaviour never runs.
     */
    public static final class SilentBolt extends LightningBolt {
        public SilentBolt(EntityType<? extends LightningBolt> type, Level level) {
            super(type, level);
            setVisualOnly(true);
            setSilent(true);
        }

        @Override
        public void tick() {
            tickCount++;
            if (tickCount >= 6) {
                discard();
            }
        }
    }

    public static boolean channeling(Player player) {
        return CHANNELS.contains(player);
    }

    public static final class StormDamageSource extends DamageSource {
        /**
         * Lightning damage with the player as both direct and causing entity.
         */
        public StormDamageSource(Player player) {
            super(player.level().registryAccess()
                            .lookupOrThrow(Registries.DAMAGE_TYPE)
                            .getOrThrow(DamageTypes.LIGHTNING_BOLT),
                    player, player);
        }

        // Lets rapid pulses ignore the target's damage cooldown.
        @Override
        public boolean is(TagKey<DamageType> tag) {
            return tag.equals(DamageTypeTags.BYPASSES_COOLDOWN) || super.is(tag);
        }
    }

    /**
     * true starts channelling and false ends it. Repeated adds are harmless because CHANNELS is a
     * set.
     */
    public static void start(Player player, boolean storm) {
        if (storm) {
            CHANNELS.add(player);
        } else {
            CHANNELS.remove(player);
        }
    }

    /**
     * Creative players always qualify. Otherwise the player needs an essence provider holding at
     * least the amount of aureal essence, and a missing provider means false.
     */
    public static boolean enough(Player player, int amount) {
        return player.getAbilities().instabuild
                || EssenceHelper.getEssenceProvider(player)
                .map(p -> p.getAmount(EssenceType.AUREAL) >= amount).orElse(false);
    }

    public static boolean pay(Player player, int amount) {
        if (!enough(player, amount)) {
            return false;
        }
        // The client only checks the balance; the server deducts it. The provider is present here
        // because enough just found it for a non-creative player.
        if (!player.level().isClientSide() && !player.getAbilities().instabuild) {
            EssenceHelper.getEssenceProvider(player).orElseThrow()
                    .updateAmount(EssenceType.AUREAL, value -> value - amount);
        }
        return true;
    }

    /**
     * The distance test is a circle, not a square. With RADIUS 10, dx 6 and dz 8 give 100 and
     * pass, while dx 8 and dz 8 give 128 and fail. Targets must also be at least 4 blocks above
     * the player's feet. The target must be hostile, or a mob targeting this player, and neither
     * side may be allied with the other.
     */
    public static boolean target(Player player, LivingEntity entity) {
        double dx = entity.getX() - player.getX();
        double dz = entity.getZ() - player.getZ();
        return entity.isAlive()
                && !(entity instanceof Player)
                && entity.getY() >= player.getY() + 4.0
                && dx * dx + dz * dz <= RADIUS * RADIUS
                && !player.isAlliedTo(entity)
                && !entity.isAlliedTo(player)
                && !(entity instanceof TamableAnimal pet && pet.isTame())
                && (entity instanceof Enemy || entity instanceof Mob mob && mob.getTarget() == player);
    }

    public static void pulse(Player player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        long now = TyrCombat.clock(player);
        // Missing keys read as 0, so the first call both pays and strikes.
        if (now < player.getPersistentData().getLong(NEXT)) {
            return;
        }
        // Example: at tick 100 it pays and sets the next payment to 120. Pulses at 102 through 118
        // are free, so each 5 essence buys 10 pulses.
        if (now >= player.getPersistentData().getLong(NEXT_PAYMENT)) {
            if (!pay(player, 5)) {
                player.stopUsingItem();
                CHANNELS.remove(player);
                return;
            }
            player.getPersistentData().putLong(NEXT_PAYMENT, now + 20L);
        }
        player.getPersistentData().putLong(NEXT, now + PULSE_TICKS);
        // The box is a square with no upper limit, and the target filter trims it to the circle.
        AABB column = new AABB(
                player.getX() - RADIUS, player.getY() + 4.0, player.getZ() - RADIUS,
                player.getX() + RADIUS, Double.POSITIVE_INFINITY, player.getZ() + RADIUS
        );
        for (LivingEntity target : level.getEntitiesOfClass(LivingEntity.class, column, target -> target(player, target))) {
            LightningBolt bolt = BOLT.get().create(level);
            bolt.setPos(target.position());
            level.addFreshEntity(bolt);
            // A new bypass-cooldown source each time lets every 2-tick pulse deal its 5 damage.
            target.hurt(new StormDamageSource(player), 5.0F);
        }
    }

    @SubscribeEvent
    public static void stop(LivingEntityUseItemEvent.Stop event) {
        if (event.getEntity() instanceof Player p) {
            CHANNELS.remove(p);
        }
    }

    @SubscribeEvent
    public static void finish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof Player p) {
            CHANNELS.remove(p);
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player p) {
            CHANNELS.remove(p);
        }
    }
}
