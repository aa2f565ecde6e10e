// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.pattern;

import net.minecraft.world.level.block.state.pattern.BlockPattern;
import net.minecraft.world.level.block.state.pattern.BlockPatternBuilder;

// Patterns built bottom-up, the way structures are stacked on the ground.
public final class UpwardsBlockPattern {
    private UpwardsBlockPattern() {
    }

    public static BlockPattern of(BlockPatternBuilder builder) {
        return builder.build();
    }
}
