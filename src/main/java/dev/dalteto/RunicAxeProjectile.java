/*
 * A thrown axe that flies out, turns back after hitting something or after 30 ticks, and homes on
 * its thrower until caught. Damage is fixed when it is thrown, from the owner's attack damage
 * scaled by power, and enchantments adjust it on a hit. The server-side logic in tick finds the
 * owner by saved UUID, steers the axe back with gravity and block collision off, and returns the
 * item to the player's inventory. If no living owner can be found by tick 40, the axe drops its
 * item where it is and is removed. The flight state is written to and read from save data, so a
 * reload resumes the same return.
 */
package dev.dalteto;

import dev.dalteto.legacy.LegacyContent;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class RunicAxeProjectile extends ThrowableItemProjectile {
    /**
     * Registered in ScepterStorm's entity register. Position updates go out every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<RunicAxeProjectile>> TYPE = ScepterStorm.ENTITIES.register(
            "runic_axe",
            () -> EntityType.Builder.<RunicAxeProjectile>of(RunicAxeProjectile::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("runic_axe")
    );

    /**
     * Once true it stays true: the axe hits nothing more and steers toward its owner.
     */
    private boolean returning;
    private int flight;
    private float damage;
    /**
     * Kept separately so the owner can be found again by UUID after a reload.
     */
    private UUID returnOwner;

    /**
     * Empty; calling it only forces the class to load, which runs the TYPE registration.
     */
    public static void init() {
    }

    public RunicAxeProjectile(EntityType<? extends RunicAxeProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Example: attack damage 9 with power 0.5 stores 4.5 damage.
     */
    public RunicAxeProjectile(Level level, Player owner, ItemStack stack, float power) {
        super(TYPE.get(), owner, level);
        setItem(stack);
        returnOwner = owner.getUUID();
        damage = (float) (owner.getAttributeValue(Attributes.ATTACK_DAMAGE) * power);
    }

    @Override
    protected Item getDefaultItem() {
        return LegacyContent.AXE.get();
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        // Lets the returning axe pass through entities on its way back.
        return !returning && super.canHitEntity(target);
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (returning || level().isClientSide()) {
            return;
        }
        // Set before the checks, so hitting any entity, even one that takes no damage, turns the
        // axe around.
        returning = true;
        // Only living targets other than the owner, not allied, not a tamed pet, and players only
        // when the owner may harm them.
        if (hit.getEntity() instanceof LivingEntity target && getOwner() instanceof Player owner
                && target != owner
                && !owner.isAlliedTo(target)
                && !(target instanceof TamableAnimal pet && pet.isTame())
                && (!(target instanceof Player p) || owner.canHarmPlayer(p))) {
            DamageSource source = damageSources().thrown(this, owner);
            float hitDamage = damage;
            if (level() instanceof ServerLevel server) {
                hitDamage = EnchantmentHelper.modifyDamage(server, getItem(), target, source, hitDamage);
            }
            // Post-attack enchantment effects run only when the hurt call actually landed.
            if (target.hurt(source, hitDamage) && level() instanceof ServerLevel server) {
                EnchantmentHelper.doPostAttackEffectsWithItemSource(server, target, source, getItem());
            }
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult hit) {
        returning = true;
    }

    @Override
    public void tick() {
        // Counted on both sides before the server logic, so flight also measures age on the
        // client.
        flight++;
        if (!level().isClientSide()) {
            if (flight >= 30) {
                returning = true;
            }
            // Looks up the owner by saved UUID. The fallback below accepts getOwner only when no
            // UUID is stored or it matches that UUID.
            Entity owner = returnOwner == null ? getOwner() : level().getPlayerByUUID(returnOwner);
            if (owner == null && getOwner() != null && (returnOwner == null || returnOwner.equals(getOwner().getUUID()))) {
                owner = getOwner();
            }
            // With no live owner the axe keeps its normal flight until tick 40, then drops its
            // item.
            if (owner == null || !owner.isAlive() || owner.isRemoved()) {
                if (flight >= 40) {
                    spawnAtLocation(getItem());
                    discard();
                    return;
                }
            } else if (returning) {
                setNoGravity(true);
                // No physics lets it fly back through blocks. The 2.25 threshold is 1.5 squared,
                // so it is caught within 1.5 blocks of the eyes.
                noPhysics = true;
                Vec3 delta = owner.getEyePosition().subtract(position());
                if (delta.lengthSqr() < 2.25 && owner instanceof Player p) {
                    ItemStack stack = getItem().copy();
                    // If the inventory is full the axe drops at the player rather than being lost.
                    if (!p.getInventory().add(stack)) {
                        p.drop(stack, false);
                    }
                    discard();
                    return;
                }
                // Flies straight at the eyes at 1.5 blocks per tick, recomputed every tick.
                setDeltaMovement(delta.normalize().scale(1.5));
            }
            // Falling more than 8 blocks below the world floor moves the axe to the owner's eyes.
            // The next tick's catch check then sees zero distance.
            if (getY() < level().getMinBuildHeight() - 8 && owner != null) {
                setPos(owner.getEyePosition());
                returning = true;
            }
        }
        // Vanilla movement and collision run after the steering above.
        super.tick();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("Returning", returning);
        tag.putInt("Flight", flight);
        tag.putFloat("AxeDamage", damage);
        if (returnOwner != null) {
            tag.putUUID("ReturnOwner", returnOwner);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        returning = tag.getBoolean("Returning");
        flight = tag.getInt("Flight");
        damage = tag.getFloat("AxeDamage");
        // A missing UUID reads back as null, which makes the owner lookup use getOwner.
        returnOwner = tag.hasUUID("ReturnOwner") ? tag.getUUID("ReturnOwner") : null;
    }
}
