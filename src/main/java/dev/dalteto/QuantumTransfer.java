/*
 * Per-injector state and hooks that `QuantumInjector` reaches by casting the injector block
 * entity. The interface exposes the linked forge, the jar chosen for a transfer, a
 * point-of-interest type for each essence type, and essence credit counted in fifths of a point.
 * It also carries the calls that carry out a transfer or stop one.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiType;

public interface QuantumTransfer {
    HephaestusForgeBlockEntity bfa$forge();

    void bfa$forge(HephaestusForgeBlockEntity forge);

    void bfa$jar(EssenceUtremJarBlockEntity jar);

    Map<EssenceType, Holder<PoiType>> bfa$poiTypes();

    int bfa$credit(EssenceType type);

    void bfa$credit(EssenceType type, int credit);

    void bfa$transfer(ServerLevel level, BlockPos injectorPosition, int removed, int gained);

    void bfa$stop(ServerLevel level, BlockPos injectorPosition);
}
