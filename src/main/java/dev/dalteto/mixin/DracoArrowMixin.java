/*
 * Gives the arcanus arrow a base damage of 5.0 after any constructor. It also alters each area
 * effect cloud its post-hurt effects spawn before the cloud enters the world: a larger radius, a
 * positive growth rate and the persistent flag bfa_draco_breath. DracoCloudMixin reads that flag
 * to change whom the cloud affects.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.stal111.forbidden_arcanus.common.entity.projectile.DracoArcanusArrow;

import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DracoArcanusArrow.class, remap = false)
public abstract class DracoArrowMixin {
    /**
     * The <init>* pattern matches every constructor, so every way of creating the arrow gets the
     * same base damage.
     */
    @Inject(method = "<init>*", at = @At("RETURN"))
    private void bfa$base(CallbackInfo ci) {
        ((AbstractArrow) (Object) this).setBaseDamage(5.0D);
    }

    @WrapOperation(method = "doPostHurtEffects", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;addFreshEntity(Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean bfa$cloud(Level level, Entity entity, Operation<Boolean> original) {
        if (entity instanceof AreaEffectCloud cloud) {
            cloud.setRadius(2.5F);
            // 0.0078125 * 2 = 0.015625 per tick, so the radius changes by one block every 64
            // ticks.
            cloud.setRadiusPerTick(0.0078125F * 2);
            cloud.getPersistentData().putBoolean("bfa_draco_breath", true);
        }
        // Entities that are not clouds are added unchanged.
        return original.call(level, entity);
    }
}
