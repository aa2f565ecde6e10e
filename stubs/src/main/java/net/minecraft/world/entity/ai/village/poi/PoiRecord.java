// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.ai.village.poi;

public class PoiRecord {
}
