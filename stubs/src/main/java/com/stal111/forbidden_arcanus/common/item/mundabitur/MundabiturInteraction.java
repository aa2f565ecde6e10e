// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item.mundabitur;

import com.stal111.forbidden_arcanus.core.registry.FARegistries;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// Something mundabitur dust does to the block it is used on.
public abstract class MundabiturInteraction<C> {
    public abstract Optional<C> match(Level level, BlockPos pos, BlockState state);

    public abstract void interact(C context);

    // Runs the first registered interaction that applies; true if one did.
    public static boolean use(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        for (MundabiturInteraction<?> interaction : BuiltInRegistries.registry(FARegistries.MUNDABITUR_INTERACTION)) {
            if (interaction.tryInteract(level, pos, state)) return true;
        }
        return false;
    }

    private boolean tryInteract(Level level, BlockPos pos, BlockState state) {
        Optional<C> context = match(level, pos, state);
        context.ifPresent(this::interact);
        return context.isPresent();
    }
}
