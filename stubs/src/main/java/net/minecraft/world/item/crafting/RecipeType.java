// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.crafting;

public class RecipeType {
}
