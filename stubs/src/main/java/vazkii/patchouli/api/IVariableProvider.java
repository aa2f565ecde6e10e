// Stand-in for Patchouli: only what the mod calls.
package vazkii.patchouli.api;

import net.minecraft.core.HolderLookup;

@FunctionalInterface
public interface IVariableProvider {
    IVariable get(String key, HolderLookup.Provider registries);
}
