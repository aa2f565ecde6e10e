// Stand-in for Minecraft: only what the mod calls.
package com.mojang.blaze3d.systems;

// No rendering: GL state switches are no-ops.
public class RenderSystem {
    public static void enableDepthTest() {}

    public static void disableDepthTest() {}
}
