/*
 * Runs after the jar block entity has finished loading, at TAIL, so the original load has already
 * set the shadowed amount before it is corrected.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EssenceUtremJarBlockEntity.class, remap = false)
public abstract class JarStockMixin {
    @Shadow
    private int amount;

    /**
     * Un stock negatif lu a la sauvegarde est ramene a 0.
     */
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void bfa$repairNegativeStock(final CompoundTag tag, final HolderLookup.Provider lookup,
                                         final CallbackInfo ci) {
        // For example, -5 becomes 0 and 12 stays 12.
        this.amount = Math.max(0, this.amount);
    }
}
