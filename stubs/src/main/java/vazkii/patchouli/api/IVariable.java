// Stand-in for Patchouli: only what the mod calls.
package vazkii.patchouli.api;

import net.minecraft.core.HolderLookup;

// A page variable: a book string or a value a processor hands to the page.
@FunctionalInterface
public interface IVariable {
    Object value();

    default String asString() {
        return String.valueOf(value());
    }

    static IVariable wrap(Object value) {
        return () -> value;
    }

    static IVariable from(Object value, HolderLookup.Provider registries) {
        return wrap(value);
    }
}
