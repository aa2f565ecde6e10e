// Stand-in for Curios: only what the mod calls.
package top.theillusivec4.curios.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.common.CuriosInventory;

public final class CuriosApi {
    // Slot types and their base sizes; "relic" comes with Forbidden Arcanus's curios data.
    public static final Map<String, Integer> SLOT_TYPES = Map.of("relic", 1);
    private static final Map<Item, ICurioItem> CURIOS = new HashMap<>();
    private static final Map<String, Holder<Attribute>> SLOT_ATTRIBUTES = new HashMap<>();

    static {
        NeoForge.EVENT_BUS.addListener(LivingDropsEvent.class, CuriosInventory::drop);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.Clone.class, CuriosInventory::copy);
    }

    public static void registerCurio(Item item, ICurioItem curio) {
        CURIOS.put(item, curio);
    }

    /**
     * Gives the ICurioItem registered for the stack's item, or empty; Curios's own getCurio
     * returns an ICurio for the stack instead.
     */
    public static Optional<ICurioItem> getCurio(ItemStack stack) {
        return Optional.ofNullable(CURIOS.get(stack.getItem()));
    }

    // Players carry a curios inventory; other entities have no slots.
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return entity instanceof Player ? Optional.of(CuriosInventory.of(entity)) : Optional.empty();
    }

    // A slot's size is the value of its own attribute, so slot modifiers travel with other modifiers.
    public static synchronized Holder<Attribute> slotAttribute(String identifier) {
        return SLOT_ATTRIBUTES.computeIfAbsent(identifier, id -> Holder.direct(
                new Attribute("curios.slot." + id, SLOT_TYPES.getOrDefault(id, 0), 0, 1000)));
    }

    public static void addSlotModifier(Multimap<Holder<Attribute>, AttributeModifier> map, String identifier,
            ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        map.put(slotAttribute(identifier), new AttributeModifier(id, amount, operation));
    }

    private CuriosApi() {}
}
