/*
 * Turns a mob killed by a player's direct hit, with a zombie arm in the main hand, into its zombie
 * form instead of letting it die. death filters the kill and cancels the death when convert
 * succeeds. convert picks the target type, asks NeoForge whether the conversion may happen,
 * replaces the mob, finalizes its spawn and carries villager state over.
 */
package dev.dalteto.legacy;

import dev.dalteto.DalteTo;

import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.EventHooks;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class LegacyConversions {
    /**
     * Lowest priority lets other death listeners run first, and a death they have already
     * cancelled does not reach this listener.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        // Checking the direct entity rules out projectiles and other indirect kills.
        if (!(event.getSource().getEntity() instanceof Player player)
                || event.getSource().getDirectEntity() != player
                || !(player.getMainHandItem().getItem() instanceof ZombieArmItem)
                || !(event.getEntity() instanceof Mob source)) return;
        // convertTo has already replaced the dying mob, so its death is cancelled.
        if (convert(source) != null) event.setCanceled(true);
    }

    /** Turns a horse into a zombie horse or a villager into a zombie villager, if NeoForge allows it. */
    public static Mob convert(Mob source) {
        if (!(source.level() instanceof ServerLevel level)) return null;
        // Only the exact horse type converts, while any Villager instance becomes a zombie
        // villager; every other mob returns null.
        EntityType<? extends Mob> type = source.getType() == EntityType.HORSE ? EntityType.ZOMBIE_HORSE
                : source instanceof Villager ? EntityType.ZOMBIE_VILLAGER : null;
        if (type == null || !EventHooks.canLivingConvert(source, type, timer -> {})) return null;

        // false means the source's equipment is not carried over.
        Mob converted = source.convertTo(type, false);
        if (converted == null) return null;
        // Zombie villagers get group data marking them as adults with jockeys allowed.
        converted.finalizeSpawn(level, level.getCurrentDifficultyAt(converted.blockPosition()), MobSpawnType.CONVERSION,
                converted instanceof ZombieVillager ? new Zombie.ZombieGroupData(false, true) : null);
        // Profession data, gossip, trades and trade experience move to the zombie.
        if (source instanceof Villager villager && converted instanceof ZombieVillager zombie) {
            zombie.setVillagerData(villager.getVillagerData());
            zombie.setGossips(villager.getGossips().store(NbtOps.INSTANCE));
            zombie.setTradeOffers(villager.getOffers().copy());
            zombie.setVillagerXp(villager.getVillagerXp());
        }
        EventHooks.onLivingConvert(source, converted);
        return converted;
    }

    private LegacyConversions() {}
}
