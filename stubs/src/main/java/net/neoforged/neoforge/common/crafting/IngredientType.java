// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.common.crafting;

public class IngredientType {
}
