/*
 * Intercepts each shootProjectile call inside ProjectileWeaponItem.shoot, adjusting the projectile
 * using the weapon stack passed to shoot. Bows carrying the EARTH prism get a boolean flag in the
 * projectile's persistent data. When ForgeUpgrades counts the stack as ranged, launch speed is
 * multiplied and the factor is stored on the projectile.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.dalteto.ForgeUpgrades;
import dev.dalteto.PrismEffects;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ProjectileWeaponItem.class)
public abstract class UpgradeProjectileMixin {
    @WrapOperation(
            method = "shoot",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ProjectileWeaponItem;shootProjectile(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/projectile/Projectile;IFFFLnet/minecraft/world/entity/LivingEntity;)V")
    )
    private void bfa$launch(ProjectileWeaponItem weapon, LivingEntity shooter, Projectile projectile, int ammoIndex, float speed, float inaccuracy, float angle, LivingEntity target, Operation<Void> original, @Local(argsOnly = true) ItemStack stack) {
        // Only bows carrying the EARTH prism get the demolishing tag. Other projectile weapons are
        // never tagged.
        if (stack.getItem() instanceof BowItem && PrismEffects.has(stack, PrismEffects.EARTH)) {
            projectile.getPersistentData().putBoolean("bfa_demolishing_bow", true);
        }

        // Non-ranged stacks use a factor of 1, which leaves speed unchanged.
        double factor = ForgeUpgrades.ranged(stack) ? ForgeUpgrades.multiplier(stack) : 1;
        // Only factors above 1 are stored. For example, speed 3.0 with a multiplier of 1.5
        // launches at 4.5 and stores 1.5.
        if (factor > 1) projectile.getPersistentData().putDouble("bfa_forge_projectile_multiplier", factor);
        // Only speed is scaled. Inaccuracy, angle and the other arguments pass through unchanged.
        original.call(weapon, shooter, projectile, ammoIndex, (float) (speed * factor), inaccuracy, angle, target);
    }
}
