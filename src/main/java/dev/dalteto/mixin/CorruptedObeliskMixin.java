/*
 * Takes over the server tick of the corrupted arcane crystal obelisk; other obelisks run their
 * tick as usual. A corrupted obelisk skips its own tick entirely. Instead, once every 100 game
 * ticks, its lower part adds one experience essence to the closest Hephaestus forge within 4
 * blocks, if the obelisk is active. The forge is found through the point-of-interest index.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.ArcaneCrystalObeliskBlock;
import com.stal111.forbidden_arcanus.common.block.entity.ArcaneCrystalObeliskBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.block.properties.ObeliskPart;
import com.stal111.forbidden_arcanus.core.init.ModBlockEntities;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.other.ModPOITypes;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ArcaneCrystalObeliskBlockEntity.class, remap = false)
public abstract class CorruptedObeliskMixin {
    @Inject(method = "serverTick", at = @At("HEAD"), cancellable = true)
    private static void bfa$experience(Level level, BlockPos pos, BlockState state,
                                       ArcaneCrystalObeliskBlockEntity blockEntity, CallbackInfo ci) {
        if (!state.is(ModBlocks.CORRUPTED_ARCANE_CRYSTAL_OBELISK.get())) return;
        // Cancelling comes before the timing checks, so on every tick that fails them the
        // corrupted obelisk does nothing.
        ci.cancel();
        // gameTime % 100 passes only on ticks 0, 100, 200 and so on; requiring the LOWER part
        // makes a multi-block obelisk count once, not once per block.
        if (!(level instanceof ServerLevel serverLevel)
            || level.getGameTime() % 100 != 0
            || !state.getValue(ArcaneCrystalObeliskBlock.ACTIVE)
            || state.getValue(ArcaneCrystalObeliskBlock.PART) != ObeliskPart.LOWER) return;
        // flatMap drops a forge position with no forge block entity of the expected type, so a
        // missing or mismatched forge adds nothing.
        serverLevel.getPoiManager()
            .findClosest(holder -> holder.value() == ModPOITypes.HEPHAESTUS_FORGE.get(),
                pos, 4, PoiManager.Occupancy.ANY)
            .flatMap(forge -> serverLevel.getBlockEntity(forge, ModBlockEntities.HEPHAESTUS_FORGE.get()))
            .ifPresent(forge -> forge.getEssenceManager().increaseEssence(EssenceType.EXPERIENCE, 1));
    }
}
