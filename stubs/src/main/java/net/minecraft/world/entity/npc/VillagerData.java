// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.npc;

public record VillagerData(String type, String profession, int level) {
    public static final VillagerData DEFAULT = new VillagerData("plains", "none", 1);
}
