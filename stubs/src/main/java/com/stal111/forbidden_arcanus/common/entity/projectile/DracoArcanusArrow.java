// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.entity.projectile;

import com.stal111.forbidden_arcanus.core.init.ModEntities;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

// Leaves a cloud of dragon's breath where it hurts something.
public class DracoArcanusArrow extends AbstractArrow {
    public DracoArcanusArrow(EntityType<? extends DracoArcanusArrow> type, Level level) {
        super(type, level);
    }

    public DracoArcanusArrow(Level level, LivingEntity shooter) {
        this(ModEntities.DRACO_ARCANUS_ARROW.get(), level);
        setOwner(shooter);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
    }

    @Override
    protected void doPostHurtEffects(LivingEntity target) {
        AreaEffectCloud cloud = new AreaEffectCloud(level(), target.getX(), target.getY(), target.getZ());
        if (getOwner() instanceof LivingEntity owner) cloud.setOwner(owner);
        cloud.setRadius(2.0F);
        cloud.setDuration(200);
        cloud.setRadiusPerTick(-cloud.getRadius() / cloud.getDuration());
        cloud.addEffect(new MobEffectInstance(MobEffects.HARM, 1, 1));
        level().addFreshEntity(cloud);
    }
}
