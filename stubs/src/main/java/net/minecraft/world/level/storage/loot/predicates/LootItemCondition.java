// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.storage.loot.LootContext;

// Conditions are decoded by their "condition" id from TYPES, where each condition kind registers its codec.
public interface LootItemCondition extends Predicate<LootContext> {
    Map<String, MapCodec<? extends LootItemCondition>> TYPES = new HashMap<>();
    Codec<LootItemCondition> DIRECT_CODEC = Codec.STRING.dispatch("condition", LootItemCondition::type, TYPES::get);

    String type();
}
