// Stand-in for Patchouli: only what the mod calls.
package vazkii.patchouli.client.book.gui;

public class GuiBook {
}
