// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item.mundabitur;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.pattern.BlockPattern;

// Applies when the clicked block fits the predicate and is part of a complete pattern.
public abstract class TransformPatternInteraction extends MundabiturInteraction<TransformPatternInteraction.TransformPatternContext> {
    private final Predicate<BlockState> predicate;
    private final BlockPattern pattern;

    protected TransformPatternInteraction(Predicate<BlockState> predicate, BlockPattern pattern) {
        this.predicate = predicate;
        this.pattern = pattern;
    }

    @Override
    public Optional<TransformPatternContext> match(Level level, BlockPos pos, BlockState state) {
        return predicate.test(state) && pattern.find(level, pos) != null ? Optional.of(new TransformPatternContext(level, pos, state)) : Optional.empty();
    }

    protected void placeBlock(Level level, BlockPos pos, BlockState state) {
        level.setBlockAndUpdate(pos, state);
    }

    public record TransformPatternContext(Level level, BlockPos pos, BlockState state) {
    }
}
