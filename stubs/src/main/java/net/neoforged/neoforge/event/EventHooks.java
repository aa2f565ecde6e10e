// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.event;

import java.util.function.IntConsumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingConversionEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

public class EventHooks {
    /**
     * Outcome and timer are ignored; NeoForge passes both to Pre, letting listeners read the
     * outcome and delay conversion.
     */
    public static boolean canLivingConvert(LivingEntity entity, EntityType<? extends LivingEntity> outcome, IntConsumer timer) {
        return !NeoForge.EVENT_BUS.post(new LivingConversionEvent.Pre(entity)).isCanceled();
    }

    public static void onLivingConvert(LivingEntity entity, LivingEntity outcome) {
        NeoForge.EVENT_BUS.post(new LivingConversionEvent.Post(entity));
    }

    // Vanilla's spawn rules behind DEFAULT are not modelled.
    public static boolean checkSpawnPosition(Mob mob, ServerLevelAccessor level, MobSpawnType type) {
        return NeoForge.EVENT_BUS.post(new MobSpawnEvent.PositionCheck(mob, level.getLevel())).getResult() != MobSpawnEvent.PositionCheck.Result.FAIL;
    }
}
