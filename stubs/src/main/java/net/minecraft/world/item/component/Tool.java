// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.component;

public record Tool(float defaultMiningSpeed, int damagePerBlock) {
}
