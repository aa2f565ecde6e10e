/*
 * Links a quantum injector block entity to a nearby Hephaestus forge and moves essence into the
 * forge, running on the server every fifth game tick. `tick` finds the closest forge, records an
 * injector-to-forge connection with the current game time, then fills each essence type's free
 * forge capacity. It uses banked credit first and then the nearest matching non-empty jar.
 * `boosts` reads the same connection map from the forge side, pruning stale entries as it goes.
 * Credit and per-injector state live on the injector through `QuantumTransfer`.
 */
package dev.dalteto;

import com.stal111.forbidden_arcanus.common.block.QuantumInjectorBlock;
import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.QuantumInjectorBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceManager;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesDefinition;
import com.stal111.forbidden_arcanus.common.block.properties.ModBlockStateProperties;
import com.stal111.forbidden_arcanus.core.init.other.ModPOITypes;

import dev.dalteto.mixin.EssenceCapacityAccessor;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiRecord;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class QuantumInjector {
    /**
     * Per-level map from injector position to linked forge and the game time it was last
     * refreshed; `tick` writes it and `boosts` reads and prunes it. Level keys are weak, so a
     * level's entries go once the level itself is collected.
     */
    private static final Map<ServerLevel, Map<BlockPos, Connection>> CONNECTIONS = new WeakHashMap<>();

    private QuantumInjector() {
    }

    public static void tick(
        Level level,
        BlockPos injectorPosition,
        BlockState state,
        QuantumInjectorBlockEntity injector
    ) {
        // Running only when game time is a multiple of 5 matches the 5-tick age limit in `boosts`.
        // A connection written at tick 100 is still live at tick 105, which is when it is
        // refreshed.
        if (!(level instanceof ServerLevel serverLevel) || serverLevel.getGameTime() % 5 != 0) return;
        QuantumTransfer transfer = (QuantumTransfer) injector;
        Map<BlockPos, Connection> connections = CONNECTIONS.computeIfAbsent(serverLevel, ignored -> new HashMap<>());

        // A disabled injector loses its forge link and connection and is told to stop before any
        // search.
        if (!state.getValue(QuantumInjectorBlock.ENABLED)) {
            transfer.bfa$forge(null);
            connections.remove(injectorPosition);
            transfer.bfa$stop(serverLevel, injectorPosition);
            return;
        }

        // Looks for the closest forge point of interest within 4 blocks, then drops it if its
        // chunk is not loaded, it holds no forge block entity, or that entity is removed.
        HephaestusForgeBlockEntity forge = serverLevel.getPoiManager()
            .findClosest(
                poi -> poi.value() == ModPOITypes.HEPHAESTUS_FORGE.get(),
                injectorPosition,
                4,
                PoiManager.Occupancy.ANY
            )
            .filter(serverLevel::hasChunkAt)
            .map(serverLevel::getBlockEntity)
            .filter(HephaestusForgeBlockEntity.class::isInstance)
            .map(HephaestusForgeBlockEntity.class::cast)
            .filter(candidate -> !candidate.isRemoved())
            .orElse(null);
        transfer.bfa$forge(forge);
        if (forge == null) {
            connections.remove(injectorPosition);
            transfer.bfa$stop(serverLevel, injectorPosition);
            return;
        }
        // The key is made immutable because it is kept in the map past this call.
        connections.put(
            injectorPosition.immutable(),
            new Connection(forge.getBlockPos(), serverLevel.getGameTime())
        );

        EssenceManager essences = forge.getEssenceManager();
        EssencesDefinition capacities = ((EssenceCapacityAccessor) essences).bfa$capacity();
        boolean changed = false;
        for (EssenceType type : EssenceType.values()) {
            int capacity = capacities.get(type);
            // Free space is clamped at 0, so a forge above capacity takes nothing for that type.
            int available = Math.max(0, capacity - essences.getEssence(type));
            if (available == 0) continue;

            // Credit is kept in fifths of an essence point.
            int credit = transfer.bfa$credit(type);
            // Whole points are paid out of credit first; credit 13 with 5 free gives 2 points and
            // leaves 3 fifths of credit.
            int bankedPoints = Math.min(available, credit / 5);
            if (bankedPoints > 0) {
                essences.increaseEssence(type, bankedPoints);
                transfer.bfa$credit(type, credit - bankedPoints * 5);
                injector.setChanged();
                // The local copies are brought in line with the stored credit so the jar step
                // below starts from what is left.
                credit -= bankedPoints * 5;
                available -= bankedPoints;
                if (available == 0) continue;
            }

            Holder<PoiType> poiType = transfer.bfa$poiTypes().get(type);
            // Searches within 8 blocks for jars of the point-of-interest type mapped to this
            // essence type. It keeps only loaded, non-removed, non-empty jars whose block state
            // has this essence type, and picks the nearest by squared distance.
            EssenceUtremJarBlockEntity jar = serverLevel.getPoiManager().getInRange(
                    poi -> poi.value() == poiType.value(),
                    injectorPosition,
                    8,
                    PoiManager.Occupancy.ANY
                )
                .map(PoiRecord::getPos)
                .filter(serverLevel::hasChunkAt)
                .map(serverLevel::getBlockEntity)
                .filter(EssenceUtremJarBlockEntity.class::isInstance)
                .map(EssenceUtremJarBlockEntity.class::cast)
                .filter(candidate ->
                    !candidate.isRemoved()
                    && candidate.getAmount() > 0
                    && candidate.getBlockState().getValue(ModBlockStateProperties.ESSENCE_TYPE) == type
                )
                .min(Comparator.comparingDouble(candidate -> candidate.getBlockPos().distSqr(injectorPosition)))
                .orElse(null);
            if (jar == null) continue;

            // Takes at most 10 jar units and never more units than free points; each unit is worth
            // 6 fifths, or 1.2 points. For example, 10 free points, a jar of 20 and credit 3 give
            // removed 10, points 63, gained 10, and a new credit of 13.
            int removed = Math.min(10, Math.min(jar.getAmount(), available));
            int points = removed * 6 + credit;
            int gained = Math.min(available, points / 5);
            if (removed <= 0 || gained <= 0) continue;
            // The forge is not increased directly on this path. The chosen jar is stored on the
            // injector, and the unit and point counts are handed to `bfa$transfer`.
            transfer.bfa$jar(jar);
            transfer.bfa$transfer(serverLevel, injectorPosition, removed, gained);
            transfer.bfa$credit(type, points - gained * 5);
            injector.setChanged();
            changed = true;
        }

        // `changed` is set only by a jar transfer, so a round that only paid out banked credit
        // still ends with `bfa$stop`.
        if (!changed) transfer.bfa$stop(serverLevel, injectorPosition);
    }

    /**
     * Returns true if any live connection points at `forgePosition` and a forge block entity is
     * still there. The loop never exits early, so each stale connection is removed on every call.
     * An entry is stale when it is over 5 ticks old, its chunk is unloaded, or its injector is
     * missing, removed or disabled.
     */
    public static boolean boosts(ServerLevel level, BlockPos forgePosition) {
        Map<BlockPos, Connection> connections = CONNECTIONS.get(level);
        if (connections == null) return false;

        boolean boosted = false;
        Iterator<Map.Entry<BlockPos, Connection>> connectionIterator = connections.entrySet().iterator();
        while (connectionIterator.hasNext()) {
            Map.Entry<BlockPos, Connection> entry = connectionIterator.next();
            BlockPos injectorPosition = entry.getKey();
            if (
                level.getGameTime() - entry.getValue().tick() > 5
                    || !level.hasChunkAt(injectorPosition)
                    || !(level.getBlockEntity(injectorPosition) instanceof QuantumInjectorBlockEntity injector)
                    || injector.isRemoved()
                    || !injector.getBlockState().getValue(QuantumInjectorBlock.ENABLED)
            ) {
                connectionIterator.remove();
                continue;
            }
            if (
                entry.getValue().forge().equals(forgePosition)
                    && level.hasChunkAt(forgePosition)
                    && level.getBlockEntity(forgePosition)
                    instanceof HephaestusForgeBlockEntity
            ) boosted = true;
        }
        return boosted;
    }

    /**
     * `forge` is the linked forge position, and `tick` is the game time at which `tick` last
     * confirmed the link.
     */
    private record Connection(BlockPos forge, long tick) {
    }
}
