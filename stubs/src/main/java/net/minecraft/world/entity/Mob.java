// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, SpawnGroupData data) {
        return data;
    }

    // The new mob takes this one's place in the level; without keepEquipment the equipment drops.
    public <T extends Mob> T convertTo(EntityType<T> type, boolean keepEquipment) {
        if (isRemoved()) return null;
        T mob = type.create(level());
        if (mob == null) return null;
        // Only the position carries over here, while Minecraft's conversion also copies rotation,
        // custom name, baby state and the no-AI flag.
        mob.setPos(position());
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            if (keepEquipment) mob.setItemSlot(slot, stack.copy());
            else spawnAtLocation(stack);
            setItemSlot(slot, ItemStack.EMPTY);
        }
        level().addFreshEntity(mob);
        discard();
        return mob;
    }
}
