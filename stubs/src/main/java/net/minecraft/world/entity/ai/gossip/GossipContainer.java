// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.ai.gossip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.serialization.DynamicOps;

// What villagers remember about others: a value per target and kind of gossip.
public class GossipContainer {
    private final List<Entry> entries = new ArrayList<>();

    public void add(UUID target, String type, int value) {
        entries.add(new Entry(target, type, value));
    }

    public List<Entry> entries() {
        return entries;
    }

    public <T> T store(DynamicOps<T> ops) {
        return ops.createList(entries.stream().map(e -> ops.createMap(Map.of(
                "Target", ops.createString(e.target.toString()),
                "Type", ops.createString(e.type),
                "Value", ops.createNumeric(e.value)))).toList());
    }

    public record Entry(UUID target, String type, int value) {
    }
}
