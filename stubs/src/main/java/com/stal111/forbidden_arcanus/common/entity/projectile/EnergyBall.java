// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.entity.projectile;

import com.stal111.forbidden_arcanus.core.init.ModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

// The scepter's shot: flies straight and fades after 100 ticks; hitting it turns it back.
public class EnergyBall extends Projectile {
    private LivingEntity shootingEntity;
    private int life;

    public EnergyBall(EntityType<? extends EnergyBall> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    public EnergyBall(Level level, LivingEntity shooter) {
        this(ModEntities.ENERGY_BALL.get(), level);
        this.shootingEntity = shooter;
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
    }

    @Override
    public void tick() {
        super.tick();
        if (++life > 100) discard();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.getEntity() == null) return false;
        setOwner(source.getEntity());
        setDeltaMovement(getDeltaMovement().scale(-1));
        return true;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Life", life);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        life = tag.getInt("Life");
    }
}
