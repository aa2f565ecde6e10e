// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    // One projectile per ammo stack, aimed by the weapon, then added to the level.
    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> ammo,
                         float velocity, float inaccuracy, boolean critical, LivingEntity target) {
        for (int i = 0; i < ammo.size(); i++) {
            if (ammo.get(i).isEmpty()) continue;
            Projectile projectile = createProjectile(level, shooter, weapon, ammo.get(i), critical);
            // The angle is always 0 and the weapon takes no damage; the game spreads several
            // projectiles over an angle and wears the weapon for each.
            shootProjectile(shooter, projectile, i, velocity, inaccuracy, 0.0F, target);
            level.addFreshEntity(projectile);
        }
    }

    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean critical) {
        ArrowItem arrow = ammo.getItem() instanceof ArrowItem a ? a : (ArrowItem) Items.ARROW;
        return arrow.createArrow(level, ammo, shooter, weapon);
    }

    protected abstract void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity,
                                            float inaccuracy, float angle, LivingEntity target);
}
