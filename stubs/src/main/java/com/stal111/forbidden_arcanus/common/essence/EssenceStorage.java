// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.essence;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.core.init.ModDataComponents;
import net.minecraft.world.item.ItemStack;

// Essence an item holds, up to its limit; lives in the item's ESSENCE_STORAGE component.
public record EssenceStorage(EssenceValue value, int limit) {
    public static final Codec<EssenceStorage> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            EssenceValue.CODEC.fieldOf("value").forGetter(EssenceStorage::value),
            Codec.INT.fieldOf("limit").forGetter(EssenceStorage::limit)
    ).apply(instance, EssenceStorage::new));

    public void addEssence(ItemStack stack, int amount) {
        int total = Math.clamp((long) value.amount() + amount, 0, limit);
        stack.set(ModDataComponents.ESSENCE_STORAGE, new EssenceStorage(new EssenceValue(value.type(), total), limit));
    }

    public record EssenceValue(EssenceType type, int amount) {
        public static final Codec<EssenceValue> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                EssenceType.CODEC.fieldOf("type").forGetter(EssenceValue::type),
                Codec.INT.fieldOf("amount").forGetter(EssenceValue::amount)
        ).apply(instance, EssenceValue::new));
    }
}
