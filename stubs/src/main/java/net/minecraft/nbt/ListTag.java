// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> values = new ArrayList<>();

    public byte getId() {
        return TAG_LIST;
    }

    public byte getElementType() {
        return values.isEmpty() ? TAG_END : values.getFirst().getId();
    }

    public ListTag copy() {
        ListTag copy = new ListTag();
        values.forEach(v -> copy.values.add(v.copy()));
        return copy;
    }

    public Tag get(int index) {
        return values.get(index);
    }

    public CompoundTag getCompound(int index) {
        return index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public int size() {
        return values.size();
    }

    public void add(int index, Tag tag) {
        // Takes tags of any type; Minecraft's ListTag throws when the type differs from the
        // elements already held.
        values.add(index, tag);
    }

    public Tag remove(int index) {
        return values.remove(index);
    }
}
