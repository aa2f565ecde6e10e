// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    private DamageSource lastDamageSource;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected boolean dead;
    protected float lastHurt;
    public int invulnerableTime;
    public int deathTime;
    public boolean fallFlying, onClimbable;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        if (isDeadOrDying()) {
            if (++deathTime >= 20) remove(RemovalReason.KILLED);
            return;
        }
        if (invulnerableTime > 0) invulnerableTime--;
        if (!level().isClientSide()) tickEffects();
        updateUsingItem();
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.clamp(health, 0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0F) setHealth(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0F;
    }

    public float getAbsorptionAmount() {
        return absorption;
    }

    public void setAbsorptionAmount(float amount) {
        absorption = Math.max(0F, amount);
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    // Incoming event, shield, hurt cooldown, Pre event, absorption then health, Post event, death at 0.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide() || isDeadOrDying() || isRemoved()) return false;
        LivingIncomingDamageEvent incoming = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (incoming.isCanceled()) return false;
        float original = amount;
        amount = incoming.getAmount();
        // Any source counts as blocked while a shield is raised, unlike Minecraft, which blocks
        // only hits from in front.
        if (amount > 0F && isBlocking() && NeoForge.EVENT_BUS.post(new LivingShieldBlockEvent(this, source, true)).getBlocked()) return false;
        // Within the cooldown only a harder hit lands, and only with the difference.
        if (invulnerableTime > 10 && !source.is(DamageTypeTags.BYPASSES_COOLDOWN)) {
            if (amount <= lastHurt) return false;
            float difference = amount - lastHurt;
            lastHurt = amount;
            amount = difference;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
        }
        lastDamageSource = source;
        // No armor, enchantment or Resistance reduction applies here, unlike Minecraft, so only
        // event handlers change the amount.
        float damage = Math.max(0F, NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount)).getNewDamage());
        float absorbed = Math.min(absorption, damage);
        setAbsorptionAmount(absorption - absorbed);
        if (damage > absorbed) setHealth(health - (damage - absorbed));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source, original, damage));
        // No totem is checked before death, unlike Minecraft.
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (isRemoved() || dead || CommonHooks.onLivingDeath(this, source)) return;
        dead = true;
        dropAllDeathLoot(source);
    }

    protected void dropAllDeathLoot(DamageSource source) {
        // The entity's own loot, then the global loot modifiers, as its loot table hands it out.
        if (level() instanceof ServerLevel server) {
            LootContext context = new LootContext(server, Map.of(LootContextParams.THIS_ENTITY, this, LootContextParams.DAMAGE_SOURCE, source), server.getRandom());
            CommonHooks.modifyLoot(rollLoot(context), context).forEach(this::spawnAtLocation);
        }
        dropEquipment();
        LivingExperienceDropEvent drop = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, getExperienceReward()));
        if (!drop.isCanceled() && drop.getDroppedExperience() > 0) {
            level().addFreshEntity(new ExperienceOrb(level(), getX(), getY(), getZ(), drop.getDroppedExperience()));
        }
        // The drops event gets an empty list, as loot has already spawned; NeoForge gathers the
        // loot and equipment items in this list first, so cancelling keeps them out of the level.
        LivingDropsEvent drops = NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, new ArrayList<>()));
        if (!drops.isCanceled()) drops.getDrops().forEach(level()::addFreshEntity);
    }

    protected ObjectArrayList<ItemStack> rollLoot(LootContext context) {
        return new ObjectArrayList<>();
    }

    protected void dropEquipment() {
    }

    protected int getExperienceReward() {
        return 0;
    }

    public boolean isAffectedByPotions() {
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean canBeAffected(MobEffectInstance effect) {
        // A DEFAULT result lets every effect apply here; Minecraft then falls back to its own
        // checks, such as keeping Regeneration and Poison off undead mobs.
        return NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect)).getResult() != MobEffectEvent.Applicable.Result.DO_NOT_APPLY;
    }

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    // Added is posted before the list changes.
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        if (!canBeAffected(effect)) return false;
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        NeoForge.EVENT_BUS.post(new MobEffectEvent.Added(this, effect));
        if (current != null) return current.update(effect);
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance current = activeEffects.get(effect);
        if (current == null || NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect, current)).isCanceled()) return false;
        activeEffects.remove(effect);
        return true;
    }

    // Expired is posted while the effect is still listed.
    protected void tickEffects() {
        for (MobEffectInstance effect : List.copyOf(activeEffects.values())) {
            if (effect.tick()) continue;
            NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, effect));
            activeEffects.remove(effect.getEffect(), effect);
        }
    }

    @Override
    public boolean isCurrentlyGlowing() {
        return super.isCurrentlyGlowing() || hasEffect(MobEffects.GLOWING);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        equipment.put(slot, stack);
        equipped(slot, old, stack);
    }

    // Runs after the new stack is in its slot.
    protected void equipped(EquipmentSlot slot, ItemStack old, ItemStack stack) {
        onEquipItem(slot, old, stack);
        // Posted at once when the stacks differ, while NeoForge posts this event from the entity's
        // tick after comparing equipment with the last tick.
        if (!ItemStack.matches(old, stack)) NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this));
    }

    public void onEquipItem(EquipmentSlot slot, ItemStack old, ItemStack stack) {
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    public boolean onClimbable() {
        return onClimbable;
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        if (NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, hand)).isCanceled()) return;
        useItem = stack;
        usedHand = hand;
        // A duration set by a Start handler is ignored here; NeoForge uses it as the use time.
        useItemRemaining = stack.getUseDuration(this);
    }

    protected void updateUsingItem() {
        if (!isUsingItem()) return;
        // Cancelling only skips this tick here, while NeoForge replaces the remaining time with
        // -1; the hand's item is also not checked against the one in use, as Minecraft does.
        if (NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Tick(this, useItem, usedHand)).isCanceled()) return;
        useItem.getItem().onUseTick(level(), this, useItem, useItemRemaining);
        if (isUsingItem() && --useItemRemaining <= 0) completeUsingItem();
    }

    protected void completeUsingItem() {
        ItemStack used = useItem;
        InteractionHand hand = usedHand;
        ItemStack result = used.getItem().finishUsingItem(used, level(), this);
        // A result stack set by a Finish handler is ignored here; NeoForge puts that stack in the
        // hand.
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, used, hand));
        stopUsingItem();
        setItemInHand(hand, result);
    }

    public void releaseUsingItem() {
        if (!isUsingItem()) return;
        if (!NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, usedHand)).isCanceled()) {
            useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        }
        stopUsingItem();
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    public ItemStack getUseItem() {
        return useItem;
    }

    public InteractionHand getUsedItemHand() {
        return usedHand;
    }

    public int getTicksUsingItem() {
        return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0;
    }

    public int getUseItemRemainingTicks() {
        return useItemRemaining;
    }

    public boolean isBlocking() {
        // Blocks from the first tick here; Minecraft needs 5 ticks of use before a shield blocks.
        return isUsingItem() && useItem.canPerformAction(ItemAbilities.SHIELD_BLOCK);
    }
}
