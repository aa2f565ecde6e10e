/*
 * Turns seven Forbidden Arcanus relic items into Curios items that live in the "relic" slot,
 * registering them during common setup. `equipped` tells other code whether a player wears a given
 * relic in an active slot. `canEquip` allows one copy of each item per player.
 * `getAttributeModifiers` gives Elementarium extra relic slots and lowers max health for
 * Maledictus Pact.
 */
package dev.dalteto;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class RelicCurio implements ICurioItem {
    /**
     * Curios slot identifier that every check and lookup in this class and in `RelicEffects`
     * compares against.
     */
    public static final String SLOT = "relic";

    /**
     * A new list is built on each call; `setup` registers these items and the tooltip handler uses
     * this list to pick which items to trim.
     */
    public static List<Item> items() {
        return List.of(
            ModItems.DIVINE_PACT.get(),
            ModItems.MALEDICTUS_PACT.get(),
            ModItems.CRESCENT_MOON.get(),
            ModItems.ELEMENTARIUM.get(),
            ModItems.ARTISAN_RELIC.get(),
            ModItems.CRIMSON_STONE.get(),
            ModItems.SOUL_CRIMSON_STONE.get()
        );
    }

    public static void setup(FMLCommonSetupEvent event) {
        // Registration goes through the setup event's work queue instead of running directly
        // inside the event handler.
        event.enqueueWork(() ->
            items().forEach(item -> CuriosApi.registerCurio(item, new RelicCurio()))
        );
    }

    /**
     * Gives false when the player has no curios inventory or no relic slots. Only active slots
     * count, so a relic left in a deactivated slot is not treated as equipped.
     */
    public static boolean equipped(Player player, Item item) {
        return CuriosApi.getCuriosInventory(player)
            .map(inventory -> inventory.getStacksHandler(SLOT).map(handler -> {
                IDynamicStackHandler stacks = handler.getStacks();
                for (int index = 0; index < stacks.getSlots(); index++) {
                    if (inventory.isSlotActive(SLOT, index) && stacks.getStackInSlot(index).is(item)) return true;
                }
                return false;
            }).orElse(false))
            .orElse(false);
    }

    @Override
    public boolean canEquip(SlotContext context, ItemStack stack) {
        // Only non-cosmetic relic slots on players accept these items.
        if (!context.identifier().equals(SLOT) || context.cosmetic() || !(context.entity() instanceof Player player)) {
            return false;
        }
        return CuriosApi.getCuriosInventory(player)
            .map(inventory -> inventory.getStacksHandler(SLOT).map(handler -> {
                IDynamicStackHandler stacks = handler.getStacks();
                for (int index = 0; index < stacks.getSlots(); index++) {
                    // The target slot itself is skipped, so placing an item into the slot it
                    // already occupies is still allowed. A player without a curios inventory is
                    // refused, while one without relic slots is allowed.
                    if (index != context.index() && stacks.getStackInSlot(index).is(stack.getItem())) return false;
                }
                return true;
            }).orElse(true))
            .orElse(false);
    }

    @Override
    public Multimap<Holder<Attribute>, AttributeModifier> getAttributeModifiers(
        SlotContext context,
        ResourceLocation id,
        ItemStack stack
    ) {
        Multimap<Holder<Attribute>, AttributeModifier> modifiers = LinkedHashMultimap.create();
        // Cosmetic and non-relic slots give an empty modifier map, so items worn there grant
        // nothing.
        if (!context.identifier().equals(SLOT) || context.cosmetic()) return modifiers;
        if (stack.is(ModItems.ELEMENTARIUM.get())) {
            // Elementarium adds 2 relic slots under the id Curios passes in.
            CuriosApi.addSlotModifier(
                modifiers,
                SLOT,
                id,
                2,
                AttributeModifier.Operation.ADD_VALUE
            );
        }
        if (stack.is(ModItems.MALEDICTUS_PACT.get())) {
            // A total multiplier of -0.2 scales max health to 80%, so 20 becomes 16. The fixed id
            // keeps it to a single modifier.
            modifiers.put(
                Attributes.MAX_HEALTH,
                new AttributeModifier(
                    SoulItems.id("cursed_health"),
                    -0.2,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                )
            );
        }
        return modifiers;
    }
}
