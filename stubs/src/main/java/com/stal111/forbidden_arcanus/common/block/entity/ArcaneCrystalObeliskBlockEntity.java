// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity;

import com.stal111.forbidden_arcanus.common.block.ArcaneCrystalObeliskBlock;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.core.init.ModBlockEntities;
import com.stal111.forbidden_arcanus.core.init.other.ModPOITypes;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ArcaneCrystalObeliskBlockEntity extends BlockEntity {
    public ArcaneCrystalObeliskBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ARCANE_CRYSTAL_OBELISK.get(), pos, state);
    }

    // An active obelisk gives the nearest forge within 4 blocks 1 aureal every 100 ticks.
    public static void serverTick(Level level, BlockPos pos, BlockState state, ArcaneCrystalObeliskBlockEntity obelisk) {
        if (!(level instanceof ServerLevel server) || level.getGameTime() % 100 != 0 || !state.getValue(ArcaneCrystalObeliskBlock.ACTIVE)) return;
        server.getPoiManager().findClosest(holder -> holder.value() == ModPOITypes.HEPHAESTUS_FORGE.get(), pos, 4, PoiManager.Occupancy.ANY)
                .flatMap(forge -> server.getBlockEntity(forge, ModBlockEntities.HEPHAESTUS_FORGE.get()))
                .ifPresent(forge -> forge.getEssenceManager().increaseEssence(EssenceType.AUREAL, 1));
    }
}
