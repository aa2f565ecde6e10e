/*
 * Handles soul binding crystal protection at death. activate spends one crystal from the inventory
 * and sets a persistent flag. While that flag is set, every curio is kept and no experience drops.
 * withRules sets a per-thread owner for the length of an action, so code run inside it can ask
 * keepingInScope. Once a second, clearOldBindings strips the forbidden_arcanus soulbound modifier
 * from inventory items, using consume to do the stripping.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import top.theillusivec4.curios.api.event.DropRulesEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class SoulBinding {
    /**
     * Persistent-data key for the protection flag that protectedDeath reads.
     */
    public static final String PROTECTED = "bfa_soul_crystal_death";
    /**
     * The player whose drop rules apply on the current thread, set only inside withRules.
     */
    private static final ThreadLocal<ServerPlayer> OWNER = new ThreadLocal<>();

    private SoulBinding() {
    }

    public static boolean protectedDeath(Player player) {
        return player.getPersistentData().getBoolean(PROTECTED);
    }

    /**
     * True only inside withRules, and only for a player whose flag is set.
     */
    public static boolean keepingInScope() {
        ServerPlayer p = OWNER.get();
        return p != null && protectedDeath(p);
    }

    /**
     * Restores the earlier owner afterwards, so nested calls work. When there was none, the value
     * is removed rather than left on the thread.
     */
    public static void withRules(ServerPlayer owner, Runnable action) {
        ServerPlayer previous = OWNER.get();
        OWNER.set(owner);
        try {
            action.run();
        } finally {
            if (previous == null) {
                OWNER.remove();
            } else {
                OWNER.set(previous);
            }
        }
    }

    public static boolean activate(ServerPlayer player) {
        // An already protected player keeps the flag without spending another crystal. Spectators
        // and keepInventory worlds never spend one.
        if (protectedDeath(player)) {
            return true;
        }
        if (player.isSpectator() || player.level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return false;
        }
        Inventory inventory = player.getInventory();
        // Takes exactly one crystal from the first slot that has one.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(ModItems.SOUL_BINDING_CRYSTAL.get())) {
                stack.shrink(1);
                inventory.setChanged();
                player.getPersistentData().putBoolean(PROTECTED, true);
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void curios(DropRulesEvent event) {
        if (event.getEntity() instanceof ServerPlayer p && protectedDeath(p)) {
            // The override matches every stack, so all curios are kept.
            event.addOverride(stack -> true, ICurio.DropRule.ALWAYS_KEEP);
        }
    }

    /**
     * Lowest priority runs after other listeners, so this zero replaces any amount they set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void experience(LivingExperienceDropEvent event) {
        if (event.getEntity() instanceof ServerPlayer p && protectedDeath(p)) {
            event.setDroppedExperience(0);
        }
    }

    @SubscribeEvent
    public static void clearOldBindings(PlayerTickEvent.Post event) {
        // Runs once every 20 ticks, and only for living server players.
        if (!(event.getEntity() instanceof ServerPlayer p) || p.tickCount % 20 != 0 || !p.isAlive()) {
            return;
        }
        Inventory inventory = p.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            Holder<ItemModifier> modifier = stack.get(ModDataComponents.ITEM_MODIFIER);
            if (modifier != null && modifier.is(ResourceLocation.fromNamespaceAndPath("forbidden_arcanus", "soulbound"))) {
                // The slot gets the stripped copy; stacks without the modifier come back
                // unchanged.
                inventory.setItem(i, consume(stack));
            }
        }
    }

    public static ItemStack consume(ItemStack input) {
        Holder<ItemModifier> modifier = input.get(ModDataComponents.ITEM_MODIFIER);
        if (modifier == null || !modifier.is(ResourceLocation.fromNamespaceAndPath("forbidden_arcanus", "soulbound"))) {
            // The same instance is returned when nothing needs stripping.
            return input;
        }
        ItemStack output = input.copy();
        output.remove(ModDataComponents.ITEM_MODIFIER);
        Component name = output.get(DataComponents.ITEM_NAME);
        // If the item name uses the soulbound modifier key and has at least two siblings, the last
        // sibling becomes the name. For example, siblings [a, b] give a copy of b.
        if (name != null && name.getContents() instanceof TranslatableContents key
                && key.getKey().equals("modifier.forbidden_arcanus.soulbound")
                && name.getSiblings().size() >= 2) {
            output.set(DataComponents.ITEM_NAME, name.getSiblings().getLast().copy());
        }
        return output;
    }
}
