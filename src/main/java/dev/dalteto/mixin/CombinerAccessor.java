/*
 * Exposes the private player field of item-combining menus, so other code can tell which player is
 * using one.
 */
package dev.dalteto.mixin;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ItemCombinerMenu.class)
public interface CombinerAccessor {
    @Accessor("player")
    Player bfa$player();
}
