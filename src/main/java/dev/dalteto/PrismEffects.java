/*
 * Gives item stacks a four-bit prism mask (fire, sea, wind, earth) and turns it into gameplay
 * effects through NeoForge event handlers. The mask combines the stored PRISMS component with one
 * bit taken from a Forbidden Arcanus item modifier, and every handler reads it through bits(),
 * has() or slot(). Attribute events rescale weapon damage and speed, and damage events add
 * critical bonus damage, shield piercing, splash hits and a void hit on fully charged axes.
 * CRITICAL links a critical-hit event to the damage event of the same tick, and SECONDARY stops
 * follow-up hurt calls from re-entering these handlers.
 */
package dev.dalteto;

import com.mojang.serialization.Codec;
import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;

import dev.dalteto.legacy.LegacyContent;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.entity.player.CriticalHitEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class PrismEffects {

    /**
     * Single-bit flags, so a stack with all four elements has the mask 15.
     */
    public static final int FIRE = 1, SEA = 1 << 1, WIND = 1 << 2, EARTH = 1 << 3;
    /**
     * The persistent codec accepts only 0 to 15, which is exactly the range of the four flags
     * combined; the value is synced to clients as a var-int.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> PRISMS = ForgeUpgrades.COMPONENTS.register(
            "runic_prisms",
            () -> DataComponentType.<Integer>builder()
                    .persistent(Codec.intRange(0, 15))
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build()
    );

    /**
     * Holds the crit's target and game time, and incoming() compares both against the damage
     * event.
     */
    private record Critical(Entity target, long tick) {
    }

    // Last critical hit per player, matched against incoming damage in the same tick. Synchronized
    // because critical hits are posted on both the client and the integrated server thread.
    private static final Map<Player, Critical> CRITICAL = Collections.synchronizedMap(new WeakHashMap<>());
    // Set while dealing follow-up damage so it doesn't trigger the effects again
    private static final ThreadLocal<Boolean> SECONDARY = ThreadLocal.withInitial(() -> false);

    /**
     * Empty body; calling it initializes the class, which runs the PRISMS registration in the
     * static initializer.
     */
    public static void init() {
    }

    /**
     * Matches on the translation key of the modifier's display name, so a name that is not
     * translatable or has an unknown key yields 0.
     */
    public static int bit(ItemModifier modifier) {
        Component name = modifier.displaySettings().name();
        if (name.getContents() instanceof TranslatableContents key) return switch (key.getKey()) {
            case "modifier.forbidden_arcanus.fiery" -> FIRE;
            case "modifier.forbidden_arcanus.aquatic" -> SEA;
            case "modifier.forbidden_arcanus.demolishing" -> EARTH;
            case "modifier.better_forbidden_arcanus.gale_legs" -> WIND;
            default -> 0;
        };
        return 0;
    }

    /**
     * Matches on the registry id instead; gale_legs is looked up under the SoulItems.id namespace.
     */
    public static int bit(Holder<ItemModifier> modifier) {
        if (modifier.is(ResourceLocation.fromNamespaceAndPath("forbidden_arcanus", "fiery"))) return FIRE;
        if (modifier.is(ResourceLocation.fromNamespaceAndPath("forbidden_arcanus", "aquatic"))) return SEA;
        if (modifier.is(ResourceLocation.fromNamespaceAndPath("forbidden_arcanus", "demolishing"))) return EARTH;
        return modifier.is(SoulItems.id("gale_legs")) ? WIND : 0;
    }

    /**
     * ORs the stored mask with the native modifier's bit, treating a missing component as 0;
     * PRISMS 1 (fire) plus an aquatic modifier gives 1 | 2 = 3.
     */
    public static int bits(ItemStack stack) {
        int bits = stack.getOrDefault(PRISMS, 0);
        Holder<ItemModifier> nativeModifier = stack.get(ModDataComponents.ITEM_MODIFIER);
        return bits | (nativeModifier == null ? 0 : bit(nativeModifier));
    }

    public static boolean axe(ItemStack stack) {
        return stack.is(LegacyContent.AXE.get());
    }

    public static boolean has(ItemStack stack, int bit) {
        return (bits(stack) & bit) != 0;
    }

    /**
     * True only if the stack in that slot has the bit and is armor declared for that same slot.
     */
    public static boolean slot(Player player, EquipmentSlot slot, int bit) {
        return has(player.getItemBySlot(slot), bit) && player.getItemBySlot(slot).getItem() instanceof ArmorItem armor
                && armor.getEquipmentSlot() == slot;
    }

    /**
     * Tells which non-axe items an element affects: sea on chestplates, wind on leggings, earth on
     * swords and bows; fire never qualifies.
     */
    public static boolean extraBase(ItemStack stack, int bit) {
        return switch (bit) {
            case SEA -> stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == EquipmentSlot.CHEST;
            case WIND -> stack.getItem() instanceof ArmorItem armor && armor.getEquipmentSlot() == EquipmentSlot.LEGS;
            case EARTH -> stack.getItem() instanceof SwordItem || stack.is(ItemTags.SWORDS) || stack.getItem() instanceof BowItem;
            default -> false;
        };
    }

    /**
     * bits(out) is read before the native modifier is removed, so that modifier's bit is folded
     * into PRISMS rather than lost; adding a bit already present leaves the mask unchanged.
     */
    public static ItemStack applyAxe(ItemStack input, int bit) {
        ItemStack out = input.copyWithCount(1);
        int mask = bits(out) | bit;
        out.set(PRISMS, mask);
        out.remove(ModDataComponents.ITEM_MODIFIER);
        out.remove(DataComponents.ITEM_NAME);
        if (mask == 15) out.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        return out;
    }

    /**
     * Returns null when the caller should keep the normal name. A full mask always gets the
     * four-part colored name, even over a custom name; otherwise element labels are added in bit
     * order, so mask 5 (fire, wind) reads fire, wind, then the item name.
     */
    public static Component axeName(ItemStack stack) {
        if (!axe(stack) || bits(stack) == 0) return null;
        if (bits(stack) == 15) {
            MutableComponent result = Component.empty();
            int[] colors = { 0xFF8F00, 0x5A82F3, 0xBBD8D1, 0x7C6E67 };
            for (int i = 0; i < 4; ++i)
                result.append(Component.translatable("item.better_forbidden_arcanus.runic_battleaxe.rainbow_part_" + (i + 1))
                        .withStyle(Style.EMPTY.withColor(colors[i])));
            return result;
        }
        if (stack.has(DataComponents.CUSTOM_NAME)) return null;
        MutableComponent name = Component.empty();
        String[] labels = { "fire", "sea", "wind", "earth" };
        for (int i = 0; i < 4; ++i)
            if ((bits(stack) & (1 << i)) != 0) name.append(Component.translatable("modifier.better_forbidden_arcanus.runic_prism." + labels[i])).append(" ");
        return name.append(stack.getItem().getName(stack));
    }

    /**
     * Any stack with earth divides the upgrade multiplier by 1.4; a multiplier of 1.0 becomes
     * about 0.714.
     */
    public static double bowDraw(ItemStack stack) {
        return ForgeUpgrades.multiplier(stack) / (has(stack, EARTH) ? 1.4 : 1.0);
    }

    /**
     * Low priority makes this run after higher-priority handlers, so it sees the modifiers they
     * added.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void attributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        boolean axe = axe(stack);
        // Axes get 1.5 attack speed with wind; earth swords and bows get 0.6. Damage doubles only
        // for earth swords, because bows are excluded.
        double speed = axe ? has(stack, WIND) ? 1.5 : 1.0 : extraBase(stack, EARTH) && has(stack, EARTH) ? 0.6 : 1.0;
        double damage = !axe && extraBase(stack, EARTH) && !(stack.getItem() instanceof BowItem) && has(stack, EARTH) ? 2.0 : 1.0;
        // A snapshot, so removing modifiers inside the loop doesn't change the list being read.
        List<ItemAttributeModifiers.Entry> entries = List.copyOf(event.getModifiers());
        for (Holder<Attribute> attr : List.of(Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED)) {
            double factor = attr == Attributes.ATTACK_DAMAGE ? damage : speed;
            // Axes gain 3 flat damage per set bit; three elements give +9.
            double flat = axe && attr == Attributes.ATTACK_DAMAGE ? 3.0 * Integer.bitCount(bits(stack)) : 0.0;
            if (factor == 1.0 && flat == 0.0) continue;
            // Player base values, so the factor scales the total rather than only the item's bonus
            double base = attr == Attributes.ATTACK_DAMAGE ? 1.0 : 4.0;
            // Only main-hand ADD_VALUE entries count; if none exist the attribute is left alone,
            // even when a flat bonus was due.
            List<ItemAttributeModifiers.Entry> matches = entries.stream()
                    .filter(e -> e.attribute().equals(attr) && e.slot() == EquipmentSlotGroup.MAINHAND
                            && e.modifier().operation() == AttributeModifier.Operation.ADD_VALUE)
                    .toList();
            if (matches.isEmpty()) continue;
            double value = matches.stream().mapToDouble(e -> e.modifier().amount()).sum();
            matches.forEach(e -> event.removeModifier(attr, e.modifier().id()));
            // An earth sword whose entries sum to 6 gets (1 + 6) * 2 + 0 - 1 = 13, for a total of
            // 14, twice its usual 7. A wind axe at -3 speed gets (4 - 3) * 1.5 - 4 = -2.5, so its
            // total speed is 1.5.
            event.addModifier(attr, new AttributeModifier(attr == Attributes.ATTACK_DAMAGE ? Item.BASE_ATTACK_DAMAGE_ID : Item.BASE_ATTACK_SPEED_ID,
                    (base + value) * factor + flat - base, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND);
        }
        // A sea axe gains 2 blocks of entity reach.
        if (axe && has(stack, SEA))
            event.addModifier(Attributes.ENTITY_INTERACTION_RANGE,
                    new AttributeModifier(SoulItems.id("runic_reach"), 2.0, AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND);
    }

    /**
     * Lowest priority records the crit decision after other handlers have had a chance to change
     * it; a newer crit overwrites the player's entry.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void critical(CriticalHitEvent event) {
        if (event.isCriticalHit())
            CRITICAL.put(event.getEntity(), new Critical(event.getTarget(), event.getEntity().level().getGameTime()));
    }

    /**
     * A thrown runic axe yields its item. A melee hit counts only for a direct player attack, and
     * anything else yields EMPTY, so axe() is false and axe effects are skipped.
     */
    public static ItemStack weapon(DamageSource source) {
        if (source.getDirectEntity() instanceof RunicAxeProjectile axe) return axe.getItem();
        if (source.getDirectEntity() == source.getEntity() && source.getEntity() instanceof Player p && source.is(DamageTypes.PLAYER_ATTACK))
            return p.getMainHandItem();
        return ItemStack.EMPTY;
    }

    public static boolean pierces(DamageSource source) {
        ItemStack s = weapon(source);
        return axe(s) && has(s, EARTH);
    }

    @SubscribeEvent
    public static void shield(LivingShieldBlockEvent event) {
        // An earth axe's hit goes through a raised shield.
        if (pierces(event.getDamageSource())) event.setBlocked(false);
    }

    /**
     * Skips follow-up hits and the client side.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void incoming(LivingIncomingDamageEvent event) {
        if (SECONDARY.get() || event.getEntity().level().isClientSide()) return;
        DamageSource source = event.getSource();
        ItemStack stack = weapon(source);
        if (axe(stack) && has(stack, FIRE) && source.getEntity() instanceof Player p && source.getDirectEntity() == p) {
            // The entry is consumed even when it doesn't match, so a stale crit can't apply to a
            // later hit.
            Critical crit = CRITICAL.remove(p);
            // The bonus is 6% of the target's max health, so a 20-health target takes 1.2 extra.
            // Thrown axes never qualify, because their direct entity isn't the player.
            if (crit != null && crit.target == event.getEntity() && crit.tick == p.level().getGameTime())
                event.setAmount(event.getAmount() + event.getEntity().getMaxHealth() * 0.06F);
        }
        // Projectiles tagged by the demolishing bow deal double damage, applied after any fire
        // bonus.
        if (source.getDirectEntity() instanceof Projectile shot && shot.getPersistentData().getBoolean("bfa_demolishing_bow"))
            event.setAmount(event.getAmount() * 2.0F);
    }

    /**
     * Excludes the owner, dead entities, allies, tamed animals and players the owner isn't allowed
     * to harm.
     */
    private static boolean allowed(Player owner, LivingEntity target) {
        return target != owner && target.isAlive() && !owner.isAlliedTo(target)
                && !(target instanceof TamableAnimal tamable && tamable.isTame())
                && (!(target instanceof Player player) || owner.canHarmPlayer(player));
    }

    @SubscribeEvent
    public static void hit(LivingDamageEvent.Post event) {
        // Runs after damage has landed, and only when it was positive and dealt by a player.
        if (SECONDARY.get() || event.getEntity().level().isClientSide() || event.getNewDamage() <= 0 || !(event.getSource().getEntity() instanceof Player owner)) return;
        ItemStack stack = weapon(event.getSource());
        if (!axe(stack)) return;
        // The hurt calls below fire the damage events again; the flag makes incoming() and hit()
        // ignore them, and the finally block clears it even if a hurt call throws.
        SECONDARY.set(true);
        try {
            // Each allowed entity in a 3-block cube centered at the target's mid-height takes the
            // original damage with the same source.
            if (has(stack, EARTH))
                for (LivingEntity other : owner.level().getEntitiesOfClass(LivingEntity.class,
                        AABB.ofSize(event.getEntity().position().add(0, event.getEntity().getBbHeight() / 2.0F, 0), 3.0, 3.0, 3.0),
                        e -> e != event.getEntity() && allowed(owner, e)))
                    other.hurt(event.getSource(), event.getOriginalDamage());
            // A full-mask axe adds 10 void damage if the target survived the main hit.
            if (bits(stack) == 15 && event.getEntity().isAlive())
                event.getEntity().hurt(new RunicVoidSource(owner), 10.0F);
        } finally {
            SECONDARY.set(false);
        }
    }

    /**
     * getOrThrow fails if no runic_void damage type is registered. The is() override also reports
     * the armor-bypass and cooldown-bypass tags, on top of the type's own tags.
     */
    public static final class RunicVoidSource extends DamageSource {
        public RunicVoidSource(Player owner) {
            super(owner.level().registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE)
                    .getOrThrow(ResourceKey.create(Registries.DAMAGE_TYPE, SoulItems.id("runic_void"))), owner, owner);
        }

        @Override
        public boolean is(TagKey<DamageType> tag) {
            return tag.equals(DamageTypeTags.BYPASSES_ARMOR) || tag.equals(DamageTypeTags.BYPASSES_COOLDOWN) || super.is(tag);
        }
    }

    @SubscribeEvent
    public static void guard(LivingDamageEvent.Pre event) {
        // Chest armor with sea cuts damage from a Guardian attacker to 70%, so 10 becomes 7.
        if (event.getEntity() instanceof Player p && slot(p, EquipmentSlot.CHEST, SEA) && event.getSource().getEntity() instanceof Guardian)
            event.setNewDamage(event.getNewDamage() * 0.7F);
    }

    @SubscribeEvent
    public static void fatigue(MobEffectEvent.Applicable event) {
        // Sea chest armor refuses new mining fatigue.
        if (event.getEntity() instanceof Player p && slot(p, EquipmentSlot.CHEST, SEA) && event.getEffectInstance().getEffect().equals(MobEffects.DIG_SLOWDOWN))
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
    }

    @SubscribeEvent
    public static void tick(PlayerTickEvent.Post event) {
        Player p = event.getEntity();
        if (p.level().isClientSide()) return;
        // Touching ground, water or a ladder clears the double-jump flag so PrismJump.jump can
        // succeed again.
        if (p.onGround() || p.isInWaterOrBubble() || p.onClimbable())
            p.getPersistentData().remove("bfa_double_jump_used");
        // Also removes fatigue already present, such as effects applied before the chestplate was
        // worn.
        if (slot(p, EquipmentSlot.CHEST, SEA) && p.hasEffect(MobEffects.DIG_SLOWDOWN))
            p.removeEffect(MobEffects.DIG_SLOWDOWN);
    }
}
