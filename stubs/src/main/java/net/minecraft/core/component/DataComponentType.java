// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.core.component;

public class DataComponentType {
}
