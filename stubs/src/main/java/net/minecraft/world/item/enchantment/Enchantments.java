// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> LOOTING = register("looting");

    private static ResourceKey<Enchantment> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        // Unlike Minecraft's data-driven enchantments, this stub registers one with no effects
        // when the class loads.
        Registry.register(BuiltInRegistries.registry(Registries.ENCHANTMENT), id, new Enchantment());
        return ResourceKey.create(Registries.ENCHANTMENT, id);
    }

    private Enchantments() {}
}
