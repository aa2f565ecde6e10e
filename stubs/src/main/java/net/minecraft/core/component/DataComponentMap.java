// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// A plain mutable map: items keep their defaults here and ModifyDefaultComponentsEvent patches it.
public class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return values.containsKey(type);
    }

    public Set<DataComponentType<?>> keySet() {
        return values.keySet();
    }

    /**
     * Setting null removes the entry; Minecraft's DataComponentMap itself is read-only and has no
     * setter.
     */
    public <T> void set(DataComponentType<T> type, T value) {
        if (value == null) values.remove(type);
        else values.put(type, value);
    }

    public void applyPatch(DataComponentPatch patch) {
        patch.changes().forEach((type, value) -> values.compute(type, (k, old) -> value.orElse(null)));
    }
}
