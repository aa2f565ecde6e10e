// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// Points of interest are read from the level's blocks when asked: a block whose state a registered type matches.
public class PoiManager {
    private final Level level;

    public PoiManager(Level level) {
        this.level = level;
    }

    /**
     * The occupancy argument is ignored, so occupied points count too, while Minecraft filters by
     * free or taken tickets; each call also reads (2r+1)^3 blocks, e.g. 35,937 for radius 16.
     */
    public Stream<PoiRecord> getInRange(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        List<PoiRecord> found = new ArrayList<>();
        for (int dx = -radius; dx <= radius; dx++) for (int dy = -radius; dy <= radius; dy++) for (int dz = -radius; dz <= radius; dz++) {
            BlockPos pos = center.offset(dx, dy, dz);
            if (pos.distSqr(center) > (double) radius * radius) continue;
            BlockState state = level.getBlockState(pos);
            if (state.isAir()) continue;
            BuiltInRegistries.POINT_OF_INTEREST_TYPE.holders()
                    .filter(h -> h.value().is(state) && type.test(h)).findFirst()
                    .ifPresent(h -> found.add(new PoiRecord(pos.immutable(), h)));
        }
        return found.stream();
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos center, int radius, Occupancy occupancy) {
        return getInRange(type, center, radius, occupancy).map(PoiRecord::getPos).min(Comparator.comparingDouble(p -> p.distSqr(center)));
    }

    public enum Occupancy { HAS_SPACE, IS_OCCUPIED, ANY }
}
