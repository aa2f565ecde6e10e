// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class AnimalArmorItem extends ArmorItem {
    public AnimalArmorItem(Holder<ArmorMaterial> material, Properties properties) {
        super(material, Type.BODY, properties);
    }
}
