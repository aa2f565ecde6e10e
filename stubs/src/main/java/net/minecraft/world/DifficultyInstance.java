// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world;

// Local difficulty is not modelled: spawns are finalized the same everywhere.
public class DifficultyInstance {
}
