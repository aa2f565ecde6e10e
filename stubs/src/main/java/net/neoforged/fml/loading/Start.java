// Stand-in for NeoForge FML: only what the mod calls.
package net.neoforged.fml.loading;

import java.util.Comparator;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

// Loads the mod as NeoForge would, then shows what it registered and which mixins applied.
public final class Start {
    public static void main(String[] args) {
        IEventBus modBus = ModLoader.load();
        String namespace = ModLoader.modId();
        System.out.println("Loaded " + namespace + " (" + ModLoader.mod().getClass().getName() + ")");
        BuiltInRegistries.registries().stream().sorted(Comparator.comparing(r -> r.key().location().toString())).forEach(registry -> {
            List<String> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(namespace))
                    .map(ResourceLocation::getPath).sorted().toList();
            if (!ids.isEmpty()) System.out.println(registry.key().location() + " (" + ids.size() + "): " + String.join(", ", ids));
        });
        System.out.println("Event subscribers (" + ModLoader.SUBSCRIBERS.size() + "):");
        ModLoader.SUBSCRIBERS.forEach((type, bus) -> System.out.println("  " + type.getSimpleName() + (bus == modBus ? " (mod bus)" : "")));
        System.out.println("Mixins applied (" + MixinAgent.APPLIED.size() + "):");
        MixinAgent.APPLIED.stream().sorted().forEach(mixin -> System.out.println("  " + mixin));
    }
}
