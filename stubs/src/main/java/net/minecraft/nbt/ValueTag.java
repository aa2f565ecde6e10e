// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

// Numbers, strings and int/long arrays: the tag id follows the Java type of the value.
final class ValueTag implements Tag {
    final Object value;

    ValueTag(Object value) {
        this.value = value;
    }

    public byte getId() {
        return switch (value) {
            case Byte b -> TAG_BYTE;
            case Short s -> TAG_SHORT;
            case Integer i -> TAG_INT;
            case Long l -> TAG_LONG;
            case Float f -> TAG_FLOAT;
            case Double d -> TAG_DOUBLE;
            case byte[] a -> TAG_BYTE_ARRAY;
            case int[] a -> TAG_INT_ARRAY;
            case long[] a -> TAG_LONG_ARRAY;
            // Any other value, not only a String, gets the string id here, while Minecraft has a
            // separate tag class for each id.
            default -> TAG_STRING;
        };
    }

    public Tag copy() {
        return switch (value) {
            case byte[] a -> new ValueTag(a.clone());
            case int[] a -> new ValueTag(a.clone());
            case long[] a -> new ValueTag(a.clone());
            default -> this;
        };
    }

    public boolean equals(Object o) {
        return o instanceof ValueTag t && Objects.deepEquals(value, t.value);
    }

    public int hashCode() {
        return Arrays.deepHashCode(new Object[]{value});
    }

    public String toString() {
        return Arrays.deepToString(new Object[]{value});
    }
}
