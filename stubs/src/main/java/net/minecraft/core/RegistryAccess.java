// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.core;

// One set of registries serves every level, as HolderLookup.Provider already reads BuiltInRegistries.
public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess SHARED = new RegistryAccess() {};
}
