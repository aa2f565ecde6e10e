// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen {
}
