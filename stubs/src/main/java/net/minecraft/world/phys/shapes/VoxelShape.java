// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.phys.shapes;

// Only full or empty shapes: the mod asks nothing finer.
public final class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) { this.empty = empty; }

    public boolean isEmpty() { return empty; }
}
