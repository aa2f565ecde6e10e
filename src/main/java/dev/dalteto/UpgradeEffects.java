/*
 * Applies forge-upgrade bonuses to item stacks. Armour gets its positive additive armour,
 * toughness and knockback-resistance modifiers scaled by 1 + bonus. Non-ranged weapons get attack
 * damage and attack speed raised by bonus times their effective main-hand value. Items with a tool
 * component mine faster by ForgeUpgrades.multiplier. Upgraded items have their name line
 * recoloured. The attribute and tooltip handlers run at LOWEST priority, so they work on what
 * earlier handlers left.
 */
package dev.dalteto;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class UpgradeEffects {
    private UpgradeEffects() {}

    /**
     * Starts from base and adds every ADD_VALUE modifier of the attribute whose slot group covers
     * the main hand; other operations are ignored. For example, base 1 with +5 and +2 gives 8.
     */
    private static double value(List<ItemAttributeModifiers.Entry> entries, Holder<Attribute> type, double base) {
        List<ItemAttributeModifiers.Entry> matches = entries.stream()
                .filter(entry -> entry.attribute().equals(type) && entry.slot().test(EquipmentSlot.MAINHAND))
                .toList();
        double sum = base;
        for (ItemAttributeModifiers.Entry e : matches)
            if (e.modifier().operation() == AttributeModifier.Operation.ADD_VALUE)
                sum += e.modifier().amount();
        return sum;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void attributes(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        double bonus = ForgeUpgrades.bonus(stack);
        // A zero bonus, an unsupported item or a ranged item leaves the modifiers untouched.
        if (bonus == 0 || !ForgeUpgrades.supported(stack) || ForgeUpgrades.ranged(stack)) return;

        // Snapshot taken because replaceModifier and removeModifier change the event's list while
        // it is being walked.
        List<ItemAttributeModifiers.Entry> entries = List.copyOf(event.getModifiers());
        if (stack.getItem() instanceof ArmorItem) {
            for (var e : entries) {
                // For example, armour +3 with bonus 0.5 becomes +4.5, kept under the same id and
                // slot.
                if (!List.of(Attributes.ARMOR, Attributes.ARMOR_TOUGHNESS, Attributes.KNOCKBACK_RESISTANCE)
                        .contains(e.attribute())
                        || e.modifier().operation() != AttributeModifier.Operation.ADD_VALUE
                        || e.modifier().amount() <= 0) continue;
                event.replaceModifier(e.attribute(), new AttributeModifier(
                        e.modifier().id(), e.modifier().amount() * (1 + bonus), e.modifier().operation()), e.slot());
            }
            // Armour never reaches the weapon branch.
            return;
        }

        for (var type : List.of(Attributes.ATTACK_DAMAGE, Attributes.ATTACK_SPEED)) {
            // Attributes the item gives no main-hand modifier for are left alone.
            if (entries.stream().noneMatch(entry -> entry.attribute().equals(type)
                    && entry.slot().test(EquipmentSlot.MAINHAND)))
                continue;
            // Base 4 for attack speed and 1 for damage. A +5 damage sword with bonus 0.2 gets
            // value 6 and extra 1.2, so it ends at +6.2; attack speed −2.4 gives value 1.6 and
            // extra 0.32, so it ends at −2.08.
            double base = type.equals(Attributes.ATTACK_SPEED) ? 4 : 1;
            double extra = Math.max(0, value(entries, type, base)) * bonus;
            // The base decides the id: speed uses the base attack-speed id, damage the base
            // attack-damage id.
            ResourceLocation canonical = base == 4
                    ? Item.BASE_ATTACK_SPEED_ID
                    : Item.BASE_ATTACK_DAMAGE_ID;
            // Merge all additive main-hand modifiers into one canonical modifier carrying the bonus.
            List<ItemAttributeModifiers.Entry> additive = entries.stream()
                    .filter(entry -> entry.attribute().equals(type)
                            && entry.slot() == EquipmentSlotGroup.MAINHAND
                            && entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE)
                    .toList();
            // Only modifiers whose group is exactly MAINHAND are merged. Broader groups that cover
            // the main hand still count in value but stay as separate modifiers.
            double amount = additive.stream().mapToDouble(entry -> entry.modifier().amount()).sum() + extra;
            // Removing before adding leaves one modifier under the canonical id, even if one of
            // the merged entries already used that id.
            additive.forEach(entry -> event.removeModifier(type, entry.modifier().id()));
            event.addModifier(type, new AttributeModifier(canonical, amount,
                                    AttributeModifier.Operation.ADD_VALUE),
                            EquipmentSlotGroup.MAINHAND);
        }
    }

    @SubscribeEvent
    public static void mining(PlayerEvent.BreakSpeed event) {
        ItemStack stack = event.getEntity().getMainHandItem();
        // Scales whatever speed earlier handlers set, only for stacks with a TOOL component.
        if (stack.has(DataComponents.TOOL))
            event.setNewSpeed((float) (event.getNewSpeed() * ForgeUpgrades.multiplier(stack)));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void tooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        int tier = ForgeUpgrades.tier(stack);
        // Tier 0 means not upgraded, so the name keeps its style.
        if (tier == 0) return;
        // Prism axes whose bits equal 15 keep their own name styling.
        if (PrismEffects.axe(stack) && PrismEffects.bits(stack) == 15) return;
        // Only the first line, the name, is replaced by a recoloured copy; the empty check avoids
        // getFirst failing on an empty list.
        if (!event.getToolTip().isEmpty())
            event.getToolTip().set(0, event.getToolTip().getFirst().copy()
                    .withStyle(ForgeUpgrades.color(stack)));
    }
}
