/*
 * Gives Draco Arcanus weapons a 0 or 1 bonus flag and makes tagged breath clouds hit harder. When
 * a player-owned energy ball joins a server level, spawn writes a persistent flag on it.
 * weaponBonus later reads that flag, or recognises a storm damage source or a melee hit with the
 * Draco sword or scepter, and reports 1.0 or 0.0. breath scales incoming damage from area effect
 * clouds that carry their own breath flag.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.entity.projectile.EnergyBall;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = DalteTo.MOD_ID)
public final class DracoCombat {
    /**
     * Persistent-data key that spawn writes and weaponBonus reads on projectiles.
     */
    public static final String SCEPTER_SHOT = "bfa_draco_scepter_shot";

    private DracoCombat() {
    }

    /**
     * Checks run in order, and any projectile returns at the second check. A thrown or shot hit
     * therefore never reaches the held-item melee test, even if the player holds the sword.
     */
    public static float weaponBonus(DamageSource source, Player player) {
        if (source instanceof ScepterStorm.StormDamageSource) {
            return 1.0F;
        }
        if (source.getDirectEntity() instanceof Projectile projectile) {
            return projectile.getPersistentData().getBoolean(SCEPTER_SHOT) ? 1.0F : 0.0F;
        }
        if (source.getDirectEntity() == player && source.is(DamageTypes.PLAYER_ATTACK)
                && (player.getMainHandItem().is(ModItems.DRACO_ARCANUS_SWORD.get())
                || player.getMainHandItem().is(ModItems.DRACO_ARCANUS_SCEPTER.get()))) {
            return 1.0F;
        }
        return 0.0F;
    }

    @SubscribeEvent
    public static void spawn(EntityJoinLevelEvent event) {
        // Client copies are skipped, as are balls without a player owner. Mob-fired energy balls
        // stay unflagged and give a bonus of 0.
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof EnergyBall ball)
                || !(ball.getOwner() instanceof Player)) {
            return;
        }
        ball.getPersistentData().putBoolean(SCEPTER_SHOT, true);
    }

    @SubscribeEvent
    public static void breath(LivingIncomingDamageEvent event) {
        if (event.getSource().getDirectEntity() instanceof AreaEffectCloud cloud
                && cloud.getPersistentData().getBoolean("bfa_draco_breath")) {
            // Multiplies after other handlers have set the amount, so 8 damage becomes 10.
            event.setAmount(event.getAmount() * 1.25F);
        }
    }
}
