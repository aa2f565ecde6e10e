/*
 * Runs at the end of each beacon block-entity tick and passes the level, position and beacon to
 * BeaconFlight.track.
 */
package dev.dalteto.mixin;

import dev.dalteto.BeaconFlight;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BeaconBlockEntity.class)
public abstract class BeaconFlightMixin {
    /**
     * The injection is at TAIL, so track sees the beacon's fields as this tick's own updates left
     * them.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private static void bfa$trackFlight(Level level, BlockPos pos, BlockState state, BeaconBlockEntity beacon,
                                        CallbackInfo ci) {
        BeaconFlight.track(level, pos, beacon);
    }
}
