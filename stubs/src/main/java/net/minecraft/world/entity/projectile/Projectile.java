// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setOwner(Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.getUUID();
    }

    // After loading only the UUID is known; the owner is found again among the level's entities.
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID == null) return null;
        cachedOwner = level().getEntities(this, getBoundingBox().inflate(3.0E7), e -> ownerUUID.equals(e.getUUID()))
                .stream().findFirst().orElse(null);
        return cachedOwner;
    }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        // The inaccuracy argument is ignored, so there is no random spread and the rotation is not
        // set, both of which Minecraft's shoot does.
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    // Pitch and yaw in degrees, as an entity looks.
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double x = Math.toRadians(xRot), y = Math.toRadians(yRot);
        // The shooter's own motion is not added to the shot, which Minecraft does.
        shoot(-Math.sin(y) * Math.cos(x), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(y) * Math.cos(x), velocity, inaccuracy);
    }

    protected double getDefaultGravity() {
        return 0.03;
    }

    protected boolean canHitEntity(Entity target) {
        return target.isAlive() && !target.isSpectator() && target != getOwner();
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    protected void onHitBlock(BlockHitResult hit) {
    }

    // Straight flight by the motion each tick, hitting the nearest entity or a solid block on the way.
    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        Vec3 next = position().add(motion);
        if (!noPhysics && !level().isClientSide()) {
            Entity hit = level().getEntities(this, getBoundingBox().expandTowards(motion.x, motion.y, motion.z).inflate(0.3), this::canHitEntity)
                    .stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
            BlockPos pos = BlockPos.containing(next.x, next.y, next.z);
            if (hit != null) onHitEntity(new EntityHitResult(hit));
            else if (!level().getBlockState(pos).isAir()) onHitBlock(new BlockHitResult(next, Direction.UP, pos, false));
        }
        if (isRemoved()) return;
        setPos(position().add(getDeltaMovement()));
        // No air or water drag slows the motion here, unlike Minecraft's arrows and thrown items.
        if (!isNoGravity()) setDeltaMovement(getDeltaMovement().add(0, -getDefaultGravity(), 0));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        cachedOwner = null;
    }
}
