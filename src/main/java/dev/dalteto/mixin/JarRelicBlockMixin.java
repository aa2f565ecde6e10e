/*
 * Hooks the essence jar block so that, on the server, each tick hands the jar's block entity to
 * RelicJars.tick, and removing the block passes the jar to RelicJars.drop. The replacement ticker
 * is installed at the head of getTicker, so on the client the original getTicker runs unchanged.
 * The removal hook reads the block entity before the super call, because the base removal runs
 * inside that call.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.EssenceUtremJarBlock;
import com.stal111.forbidden_arcanus.common.block.UtremJarBlock;
import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;

import dev.dalteto.RelicJars;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EssenceUtremJarBlock.class, remap = false)
public abstract class JarRelicBlockMixin extends UtremJarBlock {
    /**
     * Needed only so the class compiles against UtremJarBlock's constructor; Mixin never
     * instantiates the mixin class itself.
     */
    protected JarRelicBlockMixin(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Inject(method = "getTicker", at = @At("HEAD"), cancellable = true)
    private <T extends BlockEntity> void bfa$ticker(final Level level, final BlockState state,
                                                    final BlockEntityType<T> type,
                                                    final CallbackInfoReturnable<BlockEntityTicker<T>> cir) {
        // On the client no return value is set, so the original ticker is used there.
        if (!level.isClientSide()) {
            // Setting the return value at HEAD cancels getTicker. The ticker ignores the type
            // argument and checks the entity with instanceof, so any other entity type does
            // nothing.
            cir.setReturnValue((world, pos, s, entity) -> {
                if (entity instanceof EssenceUtremJarBlockEntity jar) {
                    RelicJars.tick(jar);
                }
            });
        }
    }

    @Override
    protected void onRemove(final BlockState state, final Level level, final BlockPos pos,
                            final BlockState next, final boolean moved) {
        // A new state of the same block, such as a property change, keeps the block entity and its
        // relic, so nothing is dropped then.
        if (!next.is(state.getBlock()) && level.getBlockEntity(pos) instanceof EssenceUtremJarBlockEntity jar) {
            // Le bloc disparait : la relique de la jarre est ejectee.
            RelicJars.drop(level, pos, jar);
        }
        super.onRemove(state, level, pos, next, moved);
    }
}
