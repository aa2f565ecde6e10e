/*
 * Applies relic effects through game events on the mod's event bus. Before each player tick,
 * attributes are updated. After each server-side tick, health is clamped, marked ambient effects
 * are granted or withdrawn, and aureal essence is added. Damage events scale player damage, heal
 * Crimson Stone wearers and fill blood test tubes. A tooltip handler trims relic tooltips.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.essence.EssenceHelper;
import com.stal111.forbidden_arcanus.core.init.ModItems;
import com.stal111.forbidden_arcanus.util.ModTags;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class RelicEffects {
    /**
     * Victim health recorded in `beforeDamage` and taken out in `afterDamage`; weak keys keep the
     * map from holding entities that never reach the second event.
     */
    private static final Map<LivingEntity, Float> HEALTH_BEFORE_DAMAGE = new WeakHashMap<>();

    private RelicEffects() {
    }

    public static boolean isNight(Player player) {
        // `floorMod` keeps negative day time in 0 to 23999; night is 13000 up to 22999 and only
        // counts in dimensions with sky light, so day time 37000 becomes 13000 and is night.
        long time = Math.floorMod(player.level().getDayTime(), 24000L);
        return player.level().dimensionType().hasSkyLight() && time >= 13000 && time < 23000;
    }

    public static boolean hasCrimson(Player player) {
        return RelicCurio.equipped(player, ModItems.CRIMSON_STONE.get());
    }

    @SubscribeEvent
    public static void beforePlayerTick(PlayerTickEvent.Pre event) {
        updateAttributes(event.getEntity());
    }

    public static void updateAttributes(Player player) {
        TyrArmor.update(player);
        // Every call passes `active` as false, so each of these modifiers is removed every tick if
        // present.
        modifier(player, Attributes.ATTACK_DAMAGE, "artisan_attack", false, 0.0);
        modifier(player, Attributes.ATTACK_SPEED, "artisan_attack_speed", false, 0.0);
        modifier(player, Attributes.ARMOR, "artisan_armor", false, 0.0);
        modifier(player, Attributes.ARMOR_TOUGHNESS, "artisan_toughness", false, 0.0);
        modifier(player, Attributes.KNOCKBACK_RESISTANCE, "artisan_knockback", false, 0.0);
    }

    private static void modifier(
        Player player,
        Holder<Attribute> type,
        String name,
        boolean active,
        double amount
    ) {
        AttributeInstance attribute = player.getAttribute(type);
        if (attribute == null) return;
        ResourceLocation id = SoulItems.id(name);
        // The modifier is added only when absent, so repeated calls do not stack it. It is
        // transient and so is not saved with the player.
        if (active && attribute.getModifier(id) == null) {
            attribute.addTransientModifier(
                new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)
            );
        } else if (!active) {
            attribute.removeModifier(id);
        }
    }

    @SubscribeEvent
    public static void afterPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        // Brings health down when max health has fallen, for example when Maledictus Pact lowers
        // max health from 20 to 16 while health is still 20.
        if (player.getHealth() > player.getMaxHealth()) player.setHealth(player.getMaxHealth());
        boolean divine = RelicCurio.equipped(player, ModItems.DIVINE_PACT.get());
        boolean moon = RelicCurio.equipped(player, ModItems.CRESCENT_MOON.get()) && isNight(player);
        // Regeneration applies only below 20% of max health, so below 3.2 when max health is 16.
        effect(player, MobEffects.REGENERATION, "relic_regeneration", divine && player.getHealth() < player.getMaxHealth() * 0.2F, 60);
        boolean skull = AurealicSkulls.wearing(player);
        effect(player, MobEffects.NIGHT_VISION, "relic_night_vision", moon || skull, 240);
        effect(player, MobEffects.MOVEMENT_SPEED, "relic_speed", moon, 60);
        effect(player, MobEffects.JUMP, "relic_jump", moon, 60);
        // Every 20 ticks, 2 aureal essence is added for each active source, so the moon and a
        // skull together add 4.
        if ((moon || skull) && player.level().getGameTime() % 20L == 0L) {
            EssenceHelper.getEssenceProvider(player).ifPresent(provider ->
                provider.updateAmount(EssenceType.AUREAL, amount ->
                    amount + (moon ? 2 : 0) + (skull ? 2 : 0)
                )
            );
        }
    }

    /**
     * The persistent flag marks effects this method gave. An effect counts as its own only if it
     * still has amplifier 0, is ambient and hidden, and has no more than `duration` left. Other
     * effects of the same type are never removed or replaced; the else branch just drops the flag.
     * The effect is renewed once its remaining time is at most `duration` minus 20 ticks, so a
     * 60-tick effect is refreshed at 40.
     */
    private static void effect(Player player, Holder<MobEffect> effect, String name, boolean active, int duration) {
        CompoundTag data = player.getPersistentData();
        String key = "better_forbidden_arcanus:" + name;
        MobEffectInstance current = player.getEffect(effect);
        boolean ours = data.getBoolean(key)
            && current != null
            && current.getAmplifier() == 0
            && current.getDuration() <= duration
            && current.isAmbient()
            && !current.isVisible();
        if (!active) {
            if (ours) player.removeEffect(effect);
            data.remove(key);
        } else if (current == null || ours) {
            if (current == null || current.getDuration() <= duration - 20) {
                player.addEffect(new MobEffectInstance(effect, duration, 0, true, false, true));
            }
            data.putBoolean(key, true);
        } else {
            data.remove(key);
        }
    }

    @SubscribeEvent
    public static void incomingDamage(LivingIncomingDamageEvent event) {
        // Only damage a player deals to another entity on the server is scaled.
        if (!(event.getSource().getEntity() instanceof Player player) || player == event.getEntity() || player.level().isClientSide()) return;
        float multiplier = 1.0F;
        // The multipliers combine, so Maledictus Pact against undead with Divine Pact also
        // equipped gives 1.4 × 1.25 = 1.75.
        if (RelicCurio.equipped(player, ModItems.MALEDICTUS_PACT.get())) multiplier *= 1.4F;
        if (event.getEntity().getType().is(EntityTypeTags.UNDEAD) && RelicCurio.equipped(player, ModItems.DIVINE_PACT.get())) {
            multiplier *= 1.25F;
        }
        event.setAmount(event.getAmount() * multiplier);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void beforeDamage(LivingDamageEvent.Pre event) {
        // Runs at lowest priority so the health it records is the victim's health just before the
        // damage lands.
        if (!(event.getSource().getEntity() instanceof Player player) || player == event.getEntity() || !hasCrimson(player)) return;
        HEALTH_BEFORE_DAMAGE.put(event.getEntity(), event.getEntity().getHealth());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void afterDamage(LivingDamageEvent.Post event) {
        // The entry is removed before the early return so it never lingers in the map.
        Float health = HEALTH_BEFORE_DAMAGE.remove(event.getEntity());
        if (!(event.getSource().getEntity() instanceof Player player) || player == event.getEntity() || player.level().isClientSide() || !hasCrimson(player)) return;
        if (health != null && event.getNewDamage() > 0) {
            // Heals 10% of the damage dealt, counting no more than the victim's remaining health;
            // health 4 and damage 10 heal 0.4.
            player.heal(Math.min(health, event.getNewDamage()) * 0.10F);
        }
        if (event.getSource().is(DamageTypes.PLAYER_ATTACK)
            && !event.getEntity().getType().is(ModTags.EntityTypes.TEST_TUBE_BLACKLISTED)
            && player.getOffhandItem().is(ModItems.BLOOD_TEST_TUBE.get())) {
            ItemStack tube = player.getOffhandItem();
            // Damage is multiplied by 20 and truncated, and half of that is added; 7.5 damage
            // gives 150 and then 75 essence.
            int base = (int) (20.0F * event.getNewDamage());
            EssenceHelper.getEssenceStorage(tube).ifPresent(storage -> storage.addEssence(tube, base / 2));
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void tooltip(ItemTooltipEvent event) {
        Item item = event.getItemStack().getItem();
        // For relic items, every tooltip line after the first enhancer label is cut off, while the
        // label itself is kept.
        if (!RelicCurio.items().contains(item)) return;
        List<Component> lines = event.getToolTip();
        for (int index = 0; index < lines.size(); index++) {
            if (containsEnhancerLabel(lines.get(index))) {
                lines.subList(index + 1, lines.size()).clear();
                return;
            }
        }
    }

    /**
     * Searches the component and its siblings recursively, so a label nested inside a composed
     * line is still found.
     */
    private static boolean containsEnhancerLabel(Component line) {
        if (line.getContents() instanceof TranslatableContents text
            && text.getKey().equals("item.forbidden_arcanus.enhancer")) return true;
        return line.getSiblings().stream().anyMatch(RelicEffects::containsEnhancerLabel);
    }
}
