/*
 * Keeps the energy ball's private shooter field and the projectile owner in step. After
 * construction a known shooter becomes the owner, and the ball is flagged as a scepter shot.
 * Projectile's save and load are added, so the owner survives a reload. At each tick head a
 * missing shooter is filled from the owner. After a successful hit on the ball, the owner is set
 * back to the shooter.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.entity.projectile.EnergyBall;

import dev.dalteto.DracoCombat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EnergyBall.class, remap = false)
public abstract class EnergyBallOwnerMixin extends Projectile {
    @Shadow
    private LivingEntity shootingEntity;

    /**
     * Exists only so the mixin can extend Projectile and call its methods.
     */
    protected EnergyBallOwnerMixin(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Inject(method = "<init>*", at = @At("RETURN"))
    private void bfa$owner(CallbackInfo ci) {
        // Some constructors leave the shooter null; then there is no owner to set and no scepter
        // flag.
        if (this.shootingEntity != null) {
            setOwner(this.shootingEntity);
            this.getPersistentData().putBoolean(DracoCombat.SCEPTER_SHOT, true);
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void bfa$saveOwner(CompoundTag tag, CallbackInfo ci) {
        // Appends Projectile's own save data, which carries the owner, to the energy ball's tag.
        super.addAdditionalSaveData(tag);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void bfa$loadOwner(CompoundTag tag, CallbackInfo ci) {
        super.readAdditionalSaveData(tag);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void bfa$resolveOwner(CallbackInfo ci) {
        // After a reload the shooter is null, and getOwner may not resolve until the owner entity
        // is loaded, so this retries every tick until it does.
        if (this.shootingEntity == null && getOwner() instanceof LivingEntity owner) {
            this.shootingEntity = owner;
        }
    }

    @Inject(method = "hurt", at = @At("RETURN"))
    private void bfa$deflect(DamageSource source, float amount,
                             CallbackInfoReturnable<Boolean> cir) {
        // When hurt reports success, the owner is set back to the shooter, undoing any owner
        // change made by the hit.
        if (cir.getReturnValueZ() && this.shootingEntity != null) setOwner(this.shootingEntity);
    }
}
