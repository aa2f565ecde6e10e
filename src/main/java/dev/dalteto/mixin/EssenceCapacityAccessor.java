/*
 * Exposes the essence manager's private maxEssences definition as a getter, so other code can read
 * the forge's essence limits.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceManager;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = EssenceManager.class, remap = false)
public interface EssenceCapacityAccessor {
    @Accessor("maxEssences")
    EssencesDefinition bfa$capacity();
}
