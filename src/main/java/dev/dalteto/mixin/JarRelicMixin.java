/*
 * Gives each essence jar block entity a stored relic item and a progress counter, exposed through
 * the JarRelicStorage accessors and written into the jar's saved NBT. Both setters normalise their
 * input, and loading goes through them, so saved values are filtered the same way as live ones.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;

import dev.dalteto.JarRelicStorage;
import dev.dalteto.RelicJars;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EssenceUtremJarBlockEntity.class, remap = false)
public abstract class JarRelicMixin implements JarRelicStorage {
    /**
     * Never null: it starts empty, and the setter turns unrecognised stacks into ItemStack.EMPTY.
     */
    @Unique
    private ItemStack bfa$relic = ItemStack.EMPTY;
    @Unique
    private int bfa$progress;

    @Override
    public ItemStack bfa$relic() {
        return this.bfa$relic;
    }

    @Override
    public void bfa$relic(final ItemStack stack) {
        // Seule une relique reconnue est gardee, et a l'unite.
        this.bfa$relic = RelicJars.type(stack) == null ? ItemStack.EMPTY : stack.copyWithCount(1);
    }

    @Override
    public int bfa$relicTicks() {
        return this.bfa$progress;
    }

    @Override
    public void bfa$relicTicks(final int ticks) {
        // For example, 150 becomes 99 and -3 becomes 0.
        this.bfa$progress = Math.clamp(ticks, 0, 99);
    }

    @Inject(method = "saveAdditional", at = @At("RETURN"))
    private void bfa$save(final CompoundTag tag, final HolderLookup.Provider lookup, final CallbackInfo ci) {
        // An empty relic writes no key. On load, the missing compound reads as empty and
        // parseOptional gives an empty stack.
        if (!this.bfa$relic.isEmpty()) {
            tag.put("bfa_jar_relic", this.bfa$relic.save(lookup));
        }
        // Always written, even when it is 0.
        tag.putInt("bfa_relic_progress", this.bfa$progress);
    }

    @Inject(method = "loadAdditional", at = @At("RETURN"))
    private void bfa$load(final CompoundTag tag, final HolderLookup.Provider lookup, final CallbackInfo ci) {
        // Goes through the setter, so a loaded item that RelicJars.type does not recognise is
        // dropped, and any other stack is cut to a count of one.
        this.bfa$relic(ItemStack.parseOptional(lookup, tag.getCompound("bfa_jar_relic")));
        // A missing key reads as 0.
        this.bfa$relicTicks(tag.getInt("bfa_relic_progress"));
    }
}
