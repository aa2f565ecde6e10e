/*
 * Applies Tyr armor combat bonuses on the server through event handlers. Damage a wearer deals
 * directly or by projectile is scaled by valor, from harmful effects and nearby enemies, and with
 * two or more pieces by justice, from a max-health ratio; valor's two fractions also sit as
 * modifiers on four attributes, refreshed on equipment and effect changes. With all four pieces,
 * lethal damage leaves the player at 1 health once per cooldown and arms a counter: the next hit
 * that lowers a target's health deals five times damage, tracked by a strike stack per target. A
 * full set also bars offhand shields.
 */
package dev.dalteto;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class TyrCombat {
    /**
     * Persistent-data key holding the overworld game time before which death can't be averted
     * again.
     */
    public static final String COOLDOWN = "bfa_tyr_avatar_until";
    /**
     * Persistent-data flag armed by an averted death; cleared when a counter hit lands, when the
     * set is incomplete at update, on death, and on a clone caused by death.
     */
    public static final String COUNTER = "bfa_tyr_counter";

    private TyrCombat() {
    }

    /**
     * Reads the overworld's game time, so the stored cooldown is compared against one clock in
     * whichever dimension the player stands.
     */
    public static long clock(Player player) {
        return player.level().getServer().overworld().getGameTime();
    }

    /**
     * Only a living non-player that is not allied or tamed and is either hostile by type or a mob
     * targeting this player counts.
     */
    public static boolean enemy(Player player, LivingEntity entity) {
        return entity.isAlive() && entity != player && !(entity instanceof Player)
                && !player.isAlliedTo(entity)
                && !(entity instanceof TamableAnimal tamed && tamed.isTame())
                && (entity instanceof Enemy || entity instanceof Mob mob && mob.getTarget() == player);
    }

    /**
     * Cached per player for under 5 ticks of level time; refresh forces a recount and a cache
     * stamped later than now is ignored. The box is inflated by 16, then the squared-distance
     * check of 256 trims it to a 16-block sphere.
     */
    public static int enemies(Player player, boolean refresh) {
        long now = player.level().getGameTime();
        Nearby cached = NEARBY.get(player);
        if (!refresh && cached != null && now >= cached.tick && now - cached.tick < 5L) {
            return cached.enemies;
        }
        int enemies = player.level().getEntitiesOfClass(
                LivingEntity.class,
                player.getBoundingBox().inflate(16D),
                e -> player.distanceToSqr(e) <= 256D && enemy(player, e)).size();
        NEARBY.put(player, new Nearby(now, enemies));
        return enemies;
    }

    public static long harmfulEffects(Player player) {
        return player.getActiveEffects().stream().filter(effect -> effect.getEffect().value().getCategory()
                == MobEffectCategory.HARMFUL).count();
    }

    /**
     * Both factors cap at 1.5, so valor ranges from 1 to 2.25; 3 harmful effects and 4 enemies
     * give 1.3 × 1.2 = 1.56.
     */
    public static double valor(Player player) {
        if (TyrArmor.count(player) == 0) {
            return 1D;
        }
        double status = 1D + Math.min(0.5D, harmfulEffects(player) * 0.1D);
        double nearby = 1D + Math.min(0.5D, enemies(player, false) * 0.05D);
        return status * nearby;
    }

    /**
     * Target max health over player max health, less 1, clamped to ±0.5: a 40-health target
     * against a 20-health player gives 1.5, a 5-health target 0.5. The 0.001 floor keeps the
     * division finite.
     */
    public static double justice(Player player, LivingEntity target) {
        if (TyrArmor.count(player) < 2) {
            return 1D;
        }
        double ratio = target.getMaxHealth() / Math.max(0.001D, player.getMaxHealth());
        return 1D + Math.clamp(ratio - 1D, -0.5D, 0.5D);
    }

    /**
     * Zero removes the modifier; otherwise it is rebuilt only when the amount moved by more than
     * 1e-6.
     */
    private static void modifier(Player player, Holder<Attribute> attribute, String path, double amount) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        ResourceLocation id = SoulItems.id(path);
        AttributeModifier old = instance.getModifier(id);
        if (amount == 0D) {
            instance.removeModifier(id);
        } else if (old == null || Math.abs(old.amount() - amount) > 1.0E-6D) {
            instance.removeModifier(id);
            instance.addTransientModifier(new AttributeModifier(
                    id,
                    amount,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    /**
     * The harmful-effect count comes from the caller so effect handlers can pass one adjusted for
     * the effect being added or removed; negatives are floored at 0. With no Tyr piece both
     * amounts are 0, which removes every modifier.
     */
    private static void attributes(Player player, long statuses) {
        int pieces = TyrArmor.count(player);
        double status = pieces == 0 ? 0D : Math.min(0.5D, Math.max(0L, statuses) * 0.1D);
        double nearby = pieces == 0 ? 0D : Math.min(0.5D, enemies(player, false) * 0.05D);
        for (Holder<Attribute> attribute : List.of(
                Attributes.ATTACK_SPEED,
                Attributes.MOVEMENT_SPEED,
                Attributes.ARMOR,
                Attributes.ARMOR_TOUGHNESS)) {
            modifier(player, attribute, "tyr_valor_status", status);
            modifier(player, attribute, "tyr_valor_enemies", nearby);
        }
    }

    /**
     * A full, living set stops an active offhand shield use and moves the shield out; anything
     * less clears an armed counter, so taking off a piece forfeits it.
     */
    public static void update(Player player) {
        if (player.level().isClientSide()) {
            return;
        }
        attributes(player, harmfulEffects(player));
        if (TyrArmor.count(player) == 4 && player.isAlive()) {
            if (player.isUsingItem()
                    && player.getUsedItemHand() == InteractionHand.OFF_HAND
                    && shield(player.getUseItem())) {
                player.stopUsingItem();
            }
            stow(player, EquipmentSlot.OFFHAND);
            return;
        }
        player.getPersistentData().remove(COUNTER);
    }

    public static boolean shield(ItemStack stack) {
        return stack.canPerformAction(ItemAbilities.SHIELD_BLOCK);
    }

    /**
     * The slot is emptied first, then slots are visited in order, skipping the selected hotbar
     * slot so the shield can't land in the main hand: an empty slot takes the rest, a matching
     * stack takes what fits, and any remainder is dropped.
     */
    private static void stow(Player player, EquipmentSlot slot) {
        ItemStack shield = player.getItemBySlot(slot);
        if (!shield(shield)) {
            return;
        }
        player.setItemSlot(slot, ItemStack.EMPTY);
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.items.size() && !shield.isEmpty(); i++) {
            if (i == inventory.selected) {
                continue;
            }
            ItemStack target = inventory.items.get(i);
            if (target.isEmpty()) {
                inventory.items.set(i, shield);
                shield = ItemStack.EMPTY;
            } else if (ItemStack.isSameItemSameComponents(target, shield)) {
                int transfer = Math.min(shield.getCount(), target.getMaxStackSize() - target.getCount());
                if (transfer > 0) {
                    target.grow(transfer);
                    shield.shrink(transfer);
                }
            }
        }
        if (!shield.isEmpty()) {
            player.drop(shield, false);
        }
        inventory.setChanged();
        player.inventoryMenu.broadcastChanges();
    }

    @SubscribeEvent
    public static void equipment(LivingEquipmentChangeEvent event) {
        if (event.getEntity() instanceof Player player) {
            NEARBY.remove(player);
            update(player);
        }
    }

    /**
     * Adds one for a harmful effect the player doesn't yet have; replacing an already active one
     * adds nothing, so it isn't counted twice.
     */
    @SubscribeEvent
    public static void effectAdded(MobEffectEvent.Added event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            var effect = event.getEffectInstance().getEffect();
            long current = harmfulEffects(player) + (effect.value().getCategory() == MobEffectCategory.HARMFUL
                    && !player.hasEffect(effect) ? 1 : 0);
            attributes(player, current);
        }
    }

    /**
     * Subtracts one only when the removed effect is both active and harmful, since the current
     * count still includes it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void effectRemoved(MobEffectEvent.Remove event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            boolean old = player.hasEffect(event.getEffect())
                    && event.getEffect().value().getCategory() == MobEffectCategory.HARMFUL;
            attributes(player, harmfulEffects(player) - (old ? 1 : 0));
        }
    }

    /**
     * Unlike removal, any expiring harmful effect subtracts one without checking that it is still
     * active.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void effectExpired(MobEffectEvent.Expired event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            MobEffect effect = event.getEffectInstance().getEffect().value();
            attributes(player, harmfulEffects(player)
                    - (effect.getCategory() == MobEffectCategory.HARMFUL ? 1 : 0));
        }
    }

    /**
     * Credits a player only for a direct hit or one through a projectile; self-inflicted damage
     * and other indirect sources give null.
     */
    private static Player attacker(DamageSource source, LivingEntity target) {
        if (!(source.getEntity() instanceof Player player) || player == target) {
            return null;
        }
        if (source.getDirectEntity() == player || source.getDirectEntity() instanceof Projectile) {
            return player;
        }
        return null;
    }

    /**
     * 10 damage with valor 1.56 and justice 1.5 becomes 23.4.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void outgoing(LivingIncomingDamageEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        Player player = attacker(event.getSource(), event.getEntity());
        if (player != null) {
            event.setAmount((float) (event.getAmount() * valor(player) * justice(player, event.getEntity())));
        }
    }

    /**
     * HIGH priority puts the fivefold counter before the projectile cut and the death check at LOW
     * and LOWEST. RESERVED.add fails while that player's counter hit is in flight, so a nested
     * event can't claim it twice.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void reserveCounter(LivingDamageEvent.Pre event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        Player attacker = attacker(event.getSource(), event.getEntity());
        boolean reserved = attacker != null
                && TyrArmor.count(attacker) == 4
                && attacker.getPersistentData().getBoolean(COUNTER)
                && event.getNewDamage() > 0F
                && RESERVED.add(attacker);

        // A strike is pushed for every event, reserved or not, so each pop in confirmCounter pairs
        // with its own Pre even when damage events nest.
        STRIKES.computeIfAbsent(event.getEntity(), ignored -> new ArrayDeque<>())
                .push(new Strike(reserved ? attacker : null, event.getEntity().getHealth()));
        if (reserved) {
            event.setNewDamage(event.getNewDamage() * 5F);
        }
    }

    /**
     * Full-set wearers take 40% of projectile damage.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void projectileProtection(LivingDamageEvent.Pre event) {
        if (!event.getEntity().level().isClientSide()
                && event.getEntity() instanceof Player player
                && TyrArmor.count(player) == 4
                && event.getSource().is(DamageTypeTags.IS_PROJECTILE)) {
            event.setNewDamage(event.getNewDamage() * 0.4F);
        }
    }

    /**
     * LOWEST priority lets it see damage after every other change; damage bypassing
     * invulnerability is left alone, as is any hit before the stored cooldown time.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void avertDeath(LivingDamageEvent.Pre event) {
        if (event.getEntity().level().isClientSide()
                || !(event.getEntity() instanceof Player player)
                || TyrArmor.count(player) != 4
                || event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)
                || clock(player) < player.getPersistentData().getLong(COOLDOWN)) {
            return;
        }
        float damage = event.getNewDamage();
        float absorption = player.getAbsorptionAmount();
        // Only step in for finite, positive damage that would be lethal.
        if (!Float.isFinite(damage) || damage <= 0F || damage - absorption < player.getHealth()) {
            return;
        }
        // Absorption plus all health but 1 passes: health 8, absorption 4 and 30 incoming become
        // 11, leaving 1 health. Below 1 health only absorption passes and health is raised to 1.
        event.setNewDamage(absorption + Math.max(0F, player.getHealth() - 1F));
        if (player.getHealth() < 1F) {
            player.setHealth(1F);
        }

        // 2,400 ticks of cooldown, then the counter is armed. A null player in playSound sends the
        // totem sound to everyone nearby, this player included.
        player.getPersistentData().putLong(COOLDOWN, clock(player) + 2_400L);
        player.getPersistentData().putBoolean(COUNTER, true);
        TyrCooldown.sync(player);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1F, 1F);
    }

    /**
     * Pops the strike its Pre pushed and drops emptied stacks. The counter is spent only if damage
     * was dealt and health fell below the value saved at Pre; otherwise it stays armed. The
     * reservation is released either way.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void confirmCounter(LivingDamageEvent.Post event) {
        Deque<Strike> strikes = STRIKES.get(event.getEntity());
        if (strikes == null || strikes.isEmpty()) {
            return;
        }

        Strike strike = strikes.pop();
        if (strikes.isEmpty()) {
            STRIKES.remove(event.getEntity());
        }
        if (strike.attacker == null) {
            return;
        }

        if (event.getNewDamage() > 0F && event.getEntity().getHealth() < strike.health) {
            strike.attacker.getPersistentData().remove(COUNTER);
        }
        RESERVED.remove(strike.attacker);
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            player.getPersistentData().remove(COUNTER);
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        CompoundTag old = event.getOriginal().getPersistentData();
        CompoundTag current = event.getEntity().getPersistentData();
        if (old.contains(COOLDOWN)) {
            current.putLong(COOLDOWN, old.getLong(COOLDOWN));
        }
        // The cooldown carries over on every clone, so dying doesn't reset it; the counter
        // survives only a clone not caused by death.
        if (event.isWasDeath() || !old.getBoolean(COUNTER)) {
            current.remove(COUNTER);
        } else {
            current.putBoolean(COUNTER, true);
        }
    }

    @SubscribeEvent
    public static void shieldStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player player
                && TyrArmor.count(player) == 4
                && event.getHand() == InteractionHand.OFF_HAND
                && shield(event.getItem())) {
            event.setCanceled(true);
        }
    }

    /**
     * Stops an offhand shield use already under way, such as one begun before the last piece was
     * put on.
     */
    @SubscribeEvent
    public static void shieldTick(LivingEntityUseItemEvent.Tick event) {
        if (event.getEntity() instanceof Player player
                && TyrArmor.count(player) == 4
                && event.getHand() == InteractionHand.OFF_HAND
                && shield(event.getItem())) {
            player.stopUsingItem();
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void shieldBlock(LivingShieldBlockEvent event) {
        if (event.getEntity() instanceof Player player
                && TyrArmor.count(player) == 4
                && player.getUsedItemHand() == InteractionHand.OFF_HAND) {
            event.setBlocked(false);
        }
    }

    /**
     * Weak keys let entries vanish once a player or target is no longer referenced.
     */
    private static final Map<Player, Nearby> NEARBY = new WeakHashMap<>();
    /**
     * Per-target stack of open strikes; last in, first out matches nested Pre and Post events.
     */
    private static final Map<LivingEntity, Deque<Strike>> STRIKES = new WeakHashMap<>();
    private static final Set<Player> RESERVED =
            Collections.newSetFromMap(new WeakHashMap<>());

    private static final class Nearby {
        private final long tick;
        private final int enemies;

        private Nearby(long tick, int enemies) {
            this.tick = tick;
            this.enemies = enemies;
        }
    }

    /**
     * Attacker is null when the hit reserved no counter; health is the target's health at Pre.
     */
    private static final class Strike {
        private final Player attacker;
        private final float health;

        private Strike(Player attacker, float health) {
            this.attacker = attacker;
            this.health = health;
        }
    }
}
