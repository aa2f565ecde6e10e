// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item;

import java.util.Map;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense, float toughness, float knockbackResistance) {
}
