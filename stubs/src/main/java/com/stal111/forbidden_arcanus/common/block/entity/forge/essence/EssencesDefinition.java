// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.essence;

import com.mojang.serialization.Codec;
import java.util.EnumMap;
import java.util.Map;

public record EssencesDefinition(Map<EssenceType, Integer> values) {
    public static final EssencesDefinition EMPTY = new EssencesDefinition(Map.of());
    public static final Codec<EssencesDefinition> CODEC = Codec.unboundedMap(EssenceType.CODEC, Codec.INT).xmap(EssencesDefinition::new, EssencesDefinition::values);

    public EssencesDefinition {
        values = values.isEmpty() ? Map.of() : Map.copyOf(new EnumMap<>(values));
    }

    public int get(EssenceType type) {
        return values.getOrDefault(type, 0);
    }

    public boolean covers(EssencesDefinition cost) {
        return cost.values.entrySet().stream().allMatch(e -> get(e.getKey()) >= e.getValue());
    }
}
