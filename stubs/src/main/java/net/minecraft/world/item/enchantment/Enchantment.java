// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.enchantment;

// Enchantments are data in the game; the stand-in's have no effects, only levels on stacks.
public final class Enchantment {
}
