// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.essence;

import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class EssenceManager {
    private final HephaestusForgeBlockEntity forge;
    private final EssencesStorage storage = new EssencesStorage();
    // Each dying victim gives its blood once.
    private final Set<LivingEntity> drained = Collections.newSetFromMap(new WeakHashMap<>());
    private final EssencesDefinition maxEssences;

    public EssenceManager(HephaestusForgeBlockEntity forge, int tier) {
        this.forge = forge;
        this.maxEssences = new EssencesDefinition(Map.of(EssenceType.AUREAL, 500 * tier, EssenceType.SOULS, 50 * tier,
                EssenceType.BLOOD, 2000 * tier, EssenceType.EXPERIENCE, 1000 * tier));
    }

    public EssencesStorage getStorage() {
        return storage;
    }

    public int getEssence(EssenceType type) {
        return storage.get(type);
    }

    public void increaseEssence(EssenceType type, int amount) {
        storage.put(type, Math.clamp((long) getEssence(type) + amount, 0, maxEssences.get(type)));
        forge.setChanged();
    }

    // Blood comes from living things dying within 5 blocks after being hurt: a quarter of their max health.
    public void tick() {
        AABB area = new AABB(forge.getBlockPos()).inflate(5);
        for (LivingEntity victim : forge.getLevel().getEntitiesOfClass(LivingEntity.class, area, e -> e.isDeadOrDying() && e.getLastDamageSource() != null)) {
            if (drained.add(victim)) {
                increaseEssence(EssenceType.BLOOD, Math.max(1, (int) (victim.getMaxHealth() / 4)));
            }
        }
    }

    public void save(CompoundTag tag) {
        for (EssenceType type : EssenceType.values()) tag.putInt(type.getSerializedName(), getEssence(type));
    }

    public void load(CompoundTag tag) {
        for (EssenceType type : EssenceType.values()) storage.put(type, tag.getInt(type.getSerializedName()));
    }
}
