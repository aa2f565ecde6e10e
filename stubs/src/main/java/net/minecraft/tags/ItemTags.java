// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.tags;

public class ItemTags {
}
