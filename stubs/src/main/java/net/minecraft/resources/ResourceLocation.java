// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.resources;

public class ResourceLocation {
}
