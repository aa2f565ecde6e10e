// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.food;

public class FoodProperties {
}
