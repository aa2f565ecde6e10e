// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.common;

public class ItemAbilities {
    public static final ItemAbility SHIELD_BLOCK = new ItemAbility("shield_block");
}
