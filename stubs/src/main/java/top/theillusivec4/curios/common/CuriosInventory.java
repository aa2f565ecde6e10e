// Stand-in for Curios: only what the mod calls.
package top.theillusivec4.curios.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import com.google.common.collect.Multimap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.event.DropRulesEvent;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

// An entity's curios: one handler per slot type. A handler's size is its slot attribute's value;
// stacks beyond it stay stored but their slots are inactive.
public class CuriosInventory implements ICuriosItemHandler {
    /**
     * Inventories live only in this weakly keyed map and are never saved, so equipped curios do
     * not survive a reload; Curios stores them with the entity's data.
     */
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();

    private final LivingEntity entity;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final List<Map.Entry<Holder<Attribute>, AttributeModifier>> applied = new ArrayList<>();

    private CuriosInventory(LivingEntity entity) {
        this.entity = entity;
        CuriosApi.SLOT_TYPES.keySet().forEach(id -> handlers.put(id, new Handler(id)));
    }

    public static synchronized CuriosInventory of(LivingEntity entity) {
        return INVENTORIES.computeIfAbsent(entity, CuriosInventory::new);
    }

    @Override
    public Optional<ICurioStacksHandler> getStacksHandler(String identifier) {
        return Optional.ofNullable(handlers.get(identifier));
    }

    @Override
    public boolean isSlotActive(String identifier, int index) {
        Handler handler = handlers.get(identifier);
        return handler != null && index >= 0 && index < handler.size();
    }

    @Override
    public boolean setEquippedCurio(String identifier, int index, ItemStack stack) {
        // Curios's own setEquippedCurio returns nothing and does not check canEquip before setting
        // the stack.
        if (!isSlotActive(identifier, index)) return false;
        if (!stack.isEmpty() && !CuriosApi.getCurio(stack)
                .map(curio -> curio.canEquip(new SlotContext(identifier, entity, index, false, true), stack)).orElse(false)) {
            return false;
        }
        handlers.get(identifier).setStackInSlot(index, stack);
        return true;
    }

    // Re-reads every active curio's modifiers; repeats while slot sizes still change.
    private void update() {
        for (int pass = 0; pass < 4; pass++) {
            Map<Handler, Integer> sizes = new LinkedHashMap<>();
            handlers.values().forEach(h -> sizes.put(h, h.size()));
            List<Map.Entry<Holder<Attribute>, AttributeModifier>> now = new ArrayList<>();
            sizes.forEach((h, size) -> {
                for (int i = 0; i < Math.min(size, h.stacks.size()); i++) {
                    ItemStack stack = h.stacks.get(i);
                    SlotContext context = new SlotContext(h.id, entity, i, false, true);
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath("curios", h.id + "/" + i);
                    CuriosApi.getCurio(stack).ifPresent(curio -> {
                        Multimap<Holder<Attribute>, AttributeModifier> modifiers = curio.getAttributeModifiers(context, id, stack);
                        now.addAll(modifiers.entries());
                    });
                }
            });
            applied.forEach(e -> instance(e.getKey()).ifPresent(a -> a.removeModifier(e.getValue().id())));
            applied.clear();
            now.forEach(e -> instance(e.getKey()).ifPresent(a -> {
                a.addTransientModifier(e.getValue());
                applied.add(e);
            }));
            if (sizes.entrySet().stream().allMatch(e -> e.getKey().size() == e.getValue())) return;
        }
    }

    private Optional<AttributeInstance> instance(Holder<Attribute> attribute) {
        for (Handler h : handlers.values()) if (h.sizeAttribute.getAttribute() == attribute) return Optional.of(h.sizeAttribute);
        return Optional.ofNullable(entity.getAttribute(attribute));
    }

    // Curios leave with the other drops unless a drop rule keeps or destroys them.
    public static void drop(LivingDropsEvent event) {
        // Only rules added by DropRulesEvent listeners apply here; Curios also keeps curios under
        // the keepInventory game rule and destroys ones with Curse of Vanishing.
        CuriosInventory inventory = INVENTORIES.get(event.getEntity());
        if (inventory == null) return;
        LivingEntity entity = event.getEntity();
        DropRulesEvent rules = NeoForge.EVENT_BUS.post(new DropRulesEvent(entity, event.getSource()));
        for (Handler h : inventory.handlers.values()) {
            for (int i = 0; i < h.stacks.size(); i++) {
                ItemStack stack = h.stacks.get(i);
                ICurio.DropRule rule = rules.ruleFor(stack);
                if (stack.isEmpty() || rule == ICurio.DropRule.ALWAYS_KEEP) continue;
                if (rule != ICurio.DropRule.DESTROY) {
                    event.getDrops().add(new ItemEntity(entity.level(), entity.getX(), entity.getY(), entity.getZ(), stack));
                }
                h.stacks.set(i, ItemStack.EMPTY);
            }
        }
        inventory.update();
    }

    // The respawned player gets what stayed in the old player's slots.
    public static void copy(PlayerEvent.Clone event) {
        CuriosInventory old = INVENTORIES.get(event.getOriginal());
        if (old == null) return;
        CuriosInventory inventory = of(event.getEntity());
        old.handlers.forEach((id, h) -> {
            Handler target = inventory.handlers.get(id);
            target.stacks.clear();
            h.stacks.forEach(stack -> target.stacks.add(stack.copy()));
        });
        inventory.update();
    }

    private class Handler implements ICurioStacksHandler, IDynamicStackHandler {
        private final String id;
        private final AttributeInstance sizeAttribute;
        private final List<ItemStack> stacks = new ArrayList<>();

        Handler(String id) {
            this.id = id;
            this.sizeAttribute = new AttributeInstance(CuriosApi.slotAttribute(id));
        }

        int size() {
            return (int) sizeAttribute.getValue();
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return this;
        }

        // Counts every stored slot, active or not.
        @Override
        public int getSlots() {
            // Stacks past the current size stay stored and inactive here, while Curios moves
            // stacks out of slots that are removed.
            return Math.max(size(), stacks.size());
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return slot < stacks.size() ? stacks.get(slot) : ItemStack.EMPTY;
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            while (stacks.size() <= slot) stacks.add(ItemStack.EMPTY);
            stacks.set(slot, stack);
            update();
        }
    }
}
