// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public Vec3 currentImpulseImpactPos;
    public Entity currentExplosionCause;
    public boolean ignoreFallDamageFromCurrentImpulse;
    public int experienceLevel;
    private boolean spectator;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        containerMenu = inventoryMenu;
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        cooldowns.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public void onUpdateAbilities() {
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    // Arrows for a bow: the offhand first, then the main inventory; creative players always have one.
    public ItemStack getProjectile(ItemStack weapon) {
        // The weapon argument is ignored and only ArrowItem stacks count as ammo, unlike
        // Minecraft, which asks the weapon which projectiles it supports.
        if (getOffhandItem().getItem() instanceof ArrowItem) return getOffhandItem();
        for (ItemStack stack : inventory.items) if (stack.getItem() instanceof ArrowItem) return stack;
        return isCreative() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    public boolean mayFly() {
        return abilities.mayfly || getAttributeValue(NeoForgeMod.CREATIVE_FLIGHT) > 0;
    }

    public boolean mayBuild() {
        return abilities.mayBuild;
    }

    public boolean isCreative() {
        return abilities.instabuild;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    // Without teams every player may harm every other.
    public boolean canHarmPlayer(Player other) {
        return true;
    }

    public boolean canInteractWithBlock(BlockPos pos, double extraRange) {
        Vec3 eye = getEyePosition();
        double dx = Math.max(Math.max(pos.getX() - eye.x, eye.x - pos.getX() - 1), 0);
        double dy = Math.max(Math.max(pos.getY() - eye.y, eye.y - pos.getY() - 1), 0);
        double dz = Math.max(Math.max(pos.getZ() - eye.z, eye.z - pos.getZ() - 1), 0);
        double range = getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + extraRange;
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    public void setIgnoreFallDamageFromCurrentImpulse(boolean ignore) {
        ignoreFallDamageFromCurrentImpulse = ignore;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrower) {
        return drop(stack, false, includeThrower);
    }

    public ItemEntity drop(ItemStack stack, boolean randomly, boolean includeThrower) {
        if (stack.isEmpty()) return null;
        // The randomly and includeThrower flags are ignored here: the item gets no throw motion,
        // pickup delay or thrower, all of which Minecraft's drop sets.
        ItemEntity item = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    @Override
    protected void dropEquipment() {
        if (!level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) inventory.dropAll();
    }

    @Override
    protected int getExperienceReward() {
        return level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY) || isSpectator() ? 0 : Math.min(experienceLevel * 7, 100);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
        equipped(slot, old, stack);
    }

    // The held tool's speed, then the BreakSpeed listeners; -1 when one cancels.
    public float getDestroySpeed(BlockState state) {
        var tool = getMainHandItem().get(DataComponents.TOOL);
        // The tool's default speed is used for every block, and none of Minecraft's changes for
        // the block, efficiency, haste, water or being off the ground are applied before the
        // event.
        PlayerEvent.BreakSpeed event = NeoForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(this, tool == null ? 1 : tool.defaultMiningSpeed()));
        return event.isCanceled() ? -1 : event.getNewSpeed();
    }
}
