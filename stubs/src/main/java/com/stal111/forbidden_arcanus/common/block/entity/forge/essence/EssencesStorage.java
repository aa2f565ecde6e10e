// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.essence;

import java.util.EnumMap;
import java.util.Map;

public class EssencesStorage {
    private final Map<EssenceType, Integer> values = new EnumMap<>(EssenceType.class);

    public int get(EssenceType type) {
        return values.getOrDefault(type, 0);
    }

    public void put(EssenceType type, int amount) {
        values.put(type, amount);
    }

    public void reduce(EssencesDefinition cost) {
        cost.values().forEach((type, amount) -> put(type, Math.max(0, get(type) - amount)));
    }

    public EssencesDefinition immutable() {
        return new EssencesDefinition(values);
    }
}
