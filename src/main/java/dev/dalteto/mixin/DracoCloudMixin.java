/*
 * Changes area effect clouds carrying the bfa_draco_breath flag; clouds without it behave
 * normally. The entity list in the cloud's tick is stripped of players, so players get none of its
 * potion effects. After the tick, each living non-player inside the cloud's horizontal radius gets
 * Slowness and Weakness at amplifier 1 for 100 ticks, with the cloud as the source.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AreaEffectCloud.class)
public abstract class DracoCloudMixin {
    /**
     * Wraps the result of getEntitiesOfClass inside tick, so only flagged clouds get the filtered
     * list.
     */
    @ModifyExpressionValue(method = "tick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;getEntitiesOfClass(Ljava/lang/Class;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"))
    private List<LivingEntity> bfa$noPlayers(List<LivingEntity> targets) {
        AreaEffectCloud cloud = (AreaEffectCloud) (Object) this;
        return cloud.getPersistentData().getBoolean("bfa_draco_breath")
                ? targets.stream().filter(entity -> !(entity instanceof Player)).toList()
                : targets;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void bfa$debuffs(CallbackInfo ci) {
        AreaEffectCloud cloud = (AreaEffectCloud) (Object) this;
        // Skips the client, removed clouds and clouds still waiting to start.
        if (cloud.level().isClientSide() || cloud.isRemoved() || cloud.isWaiting()
            || !cloud.getPersistentData().getBoolean("bfa_draco_breath")) return;
        // The bounding box is square, so this query can return mobs in its corners, outside the
        // round cloud.
        for (LivingEntity mob : cloud.level().getEntitiesOfClass(LivingEntity.class, cloud.getBoundingBox(),
                entity -> !(entity instanceof Player) && entity.isAlive() && entity.isAffectedByPotions())) {
            double dx = mob.getX() - cloud.getX();
            double dz = mob.getZ() - cloud.getZ();
            // Squared XZ distance avoids a square root: at radius 2.5 the limit is 6.25, so a mob
            // at dx 2, dz 2 (8) is skipped.
            if (dx * dx + dz * dz > cloud.getRadius() * cloud.getRadius()) continue;
            mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 100, 1), cloud);
            mob.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 100, 1), cloud);
        }
    }
}
