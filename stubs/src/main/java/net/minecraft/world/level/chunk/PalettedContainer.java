// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

// 16x16x16 values stored as indices into a palette that only grows, so maybeHas may say yes for a value no longer present.
public class PalettedContainer<T> {
    private final List<T> palette = new ArrayList<>();
    private short[] data;

    public PalettedContainer(T initial) {
        palette.add(initial);
    }

    private static int index(int x, int y, int z) { return (y << 8) | (z << 4) | x; }

    public T get(int x, int y, int z) {
        return palette.get(data == null ? 0 : data[index(x, y, z)]);
    }

    public T getAndSet(int x, int y, int z, T value) {
        T old = get(x, y, z);
        int id = palette.indexOf(value);
        if (id < 0) {
            id = palette.size();
            palette.add(value);
        }
        if (data == null) data = new short[4096];
        data[index(x, y, z)] = (short) id;
        return old;
    }

    public boolean maybeHas(Predicate<T> filter) {
        return palette.stream().anyMatch(filter);
    }
}
