// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    Stream<Holder<T>> stream();

    default boolean contains(Holder<T> holder) {
        // Also matches holders whose values are the same object; Minecraft's direct sets match
        // only the holders themselves.
        return stream().anyMatch(h -> h == holder || h.value() == holder.value());
    }

    default int size() {
        return (int) stream().count();
    }

    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) {
        return () -> List.of(holders).stream();
    }

    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return () -> holders.stream().map(h -> (Holder<T>) h);
    }

    // Members of the tag among the registry's entries.
    static <T> HolderSet<T> tag(Registry<T> registry, TagKey<T> tag) {
        return () -> registry.holders().filter(h -> tag.contains(h.value())).map(h -> (Holder<T>) h);
    }
}
