/*
 * Limits the extra glowing that spectral vision adds on the client to entities within 40 blocks of
 * the local player. The original result is computed first. It is returned unchanged when there is
 * no player, the player lacks the effect, or the entity is in range. Beyond range, the result is
 * recomputed from ordinary rules only.
 */
package dev.dalteto.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.stal111.forbidden_arcanus.core.init.ModMobEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = Minecraft.class, priority = 900)
public abstract class SpectralRangeMixin {
    @WrapMethod(method = "shouldEntityAppearGlowing")
    private boolean bfa$range(Entity entity, Operation<Boolean> original) {
        Minecraft mc = (Minecraft) (Object) this;
        boolean glowing = original.call(entity);
        if (mc.player == null || !mc.player.hasEffect(ModMobEffects.SPECTRAL_VISION)) return glowing;

        // Spectral vision only reaches 40 blocks; beyond that only ordinary glowing applies.
        if (mc.player.distanceToSqr(entity) <= 40 * 40) return glowing;

        // For example, at 50 blocks the squared distance is 2500, above 1600, so execution reaches
        // here. Because && binds tighter than ||, the player-type test pairs with the spectator
        // outline test.
        return entity.isCurrentlyGlowing()
                || mc.player.isSpectator() && mc.options.keySpectatorOutlines.isDown()
                && entity.getType() == EntityType.PLAYER;
    }
}
