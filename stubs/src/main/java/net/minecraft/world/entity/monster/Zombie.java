// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft exposes these as public final fields, not record accessors.
     */
    public record ZombieGroupData(boolean isBaby, boolean canSpawnJockey) implements SpawnGroupData {
    }
}
