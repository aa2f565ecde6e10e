package dev.dalteto.legacy;

import net.minecraft.world.item.Item;

/** The zombie arm, a melee item; LegacyConversions converts what it kills. */
public final class ZombieArmItem extends Item {
    public ZombieArmItem() {
        super(new Properties().stacksTo(1));
    }
}
