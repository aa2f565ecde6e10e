/*
 * Sets fixed attack damage and speed modifiers on the six Draco Arcanus items. Nothing here
 * subscribes to the event, so it runs only when a caller passes in ModifyDefaultComponentsEvent.
 * Each tool's values come from vanilla's createAttributes helpers, which combine the Draco Arcanus
 * tier's base damage with the offsets given.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.item.ModTiers;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

/**
 * Replaces the default attribute modifiers of the Draco Arcanus tools and scepter.
 */
final class DracoToolComponents {
    private DracoToolComponents() {
    }

    static void modifyDefaults(ModifyDefaultComponentsEvent event) {
        // The sword takes an integer damage bonus, the diggers take floats. The hoe's -4 damage
        // and +1 speed offsets give a weak but fast hit.
        ModTiers tier = ModTiers.DRACO_ARCANUS;
        set(event, ModItems.DRACO_ARCANUS_SWORD.get(),
                SwordItem.createAttributes(tier, 4, -2.2F));
        set(event, ModItems.DRACO_ARCANUS_PICKAXE.get(),
                DiggerItem.createAttributes(tier, 2.0F, -2.6F));
        set(event, ModItems.DRACO_ARCANUS_AXE.get(),
                DiggerItem.createAttributes(tier, 6.0F, -2.8F));
        set(event, ModItems.DRACO_ARCANUS_SHOVEL.get(),
                DiggerItem.createAttributes(tier, 2.5F, -2.8F));
        set(event, ModItems.DRACO_ARCANUS_HOE.get(),
                DiggerItem.createAttributes(tier, -4.0F, 1.0F));
        set(event, ModItems.DRACO_ARCANUS_SCEPTER.get(), ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID,
                0.0, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID,
                0.0, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build());
    }

    /**
     * The whole ATTRIBUTE_MODIFIERS component is overwritten, so any other default modifiers on
     * these items are dropped.
     */
    private static void set(ModifyDefaultComponentsEvent event, Item item, ItemAttributeModifiers modifiers) {
        event.modify(item, builder -> builder.set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers));
    }
}
