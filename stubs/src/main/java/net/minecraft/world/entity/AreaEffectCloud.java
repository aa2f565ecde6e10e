// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float radius = 3.0F;
    private float radiusPerTick;
    private int duration = 600;
    private int waitTime = 20;
    private LivingEntity owner;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRadiusPerTick(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void addEffect(MobEffectInstance effect) {
        effects.add(effect);
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public boolean isWaiting() {
        return tickCount < waitTime;
    }

    @Override
    public float getBbWidth() {
        return radius * 2.0F;
    }

    // Grows each tick once waiting is over; every 5 ticks its effects reach the living entities in its circle.
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        if (tickCount >= waitTime + duration) {
            discard();
            return;
        }
        if (isWaiting()) return;
        radius += radiusPerTick;
        if (radius < 0.5F) {
            discard();
            return;
        }
        // Here a target gets the effects again every 5 ticks; Minecraft keeps a victim map and
        // skips each target until its reapplication delay, 20 ticks by default, has passed.
        if (tickCount % 5 != 0) return;
        List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, getBoundingBox());
        for (LivingEntity target : targets) {
            double dx = target.getX() - getX(), dz = target.getZ() - getZ();
            if (!target.isAffectedByPotions() || dx * dx + dz * dz > radius * radius) continue;
            for (MobEffectInstance effect : effects) {
                MobEffect type = effect.getEffect().value();
                if (type.isInstantenous()) type.applyInstantenousEffect(this, owner, target, effect.getAmplifier());
                else target.addEffect(new MobEffectInstance(effect), this);
            }
        }
    }
}
