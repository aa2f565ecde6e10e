/*
 * Guards forge rituals whose result is a ForgeUpgrades.UpgradeResult so they end without using up
 * their inputs when those inputs change. When such a ritual starts, the main ingredient and every
 * pedestal stack are copied into a snapshot. On each data change and each tick, the ritual must
 * still be able to start and the inputs must still match that snapshot, or it is cancelled.
 * Cancelling raises the pedestal items, calls the manager's own reset() while a flag stops
 * clearPedestals from running, and then drops the snapshot. The snapshot is written and read with
 * the manager's save and load.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.entity.PedestalBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ForgeDataCache;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesDefinition;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesStorage;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.ActiveRitualData;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.Ritual;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.RitualManager;

import dev.dalteto.ForgeUpgrades;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RitualManager.class, remap = false)
public abstract class RitualMixin {
    @Shadow
    private ForgeDataCache dataCache;
    @Shadow
    private int forgeTier;
    @Shadow
    private ActiveRitualData activeRitualData;
    @Shadow
    private ServerLevel level;
    @Shadow
    private Holder<Ritual> validRitual;

    /**
     * True only while bfa$cancel is inside reset(); the clearPedestals hook reads it to keep
     * pedestal items in place.
     */
    @Unique
    private boolean bfa$cancelling;
    /**
     * Copy of the main ingredient taken when an upgrade ritual starts; an empty stack means there
     * is no snapshot, and bfa$unchanged then reports a change.
     */
    @Unique
    private ItemStack bfa$main = ItemStack.EMPTY;
    /**
     * Copies of the pedestal stacks, keyed by pedestal position, taken at the same moment as
     * bfa$main.
     */
    @Unique
    private final Map<BlockPos, ItemStack> bfa$sides = new HashMap<>();

    @Shadow
    protected abstract void reset();

    /**
     * True only while a ritual is active and its result is an upgrade result, so every hook below
     * leaves other rituals alone.
     */
    @Unique
    private boolean bfa$isUpgrade() {
        return this.activeRitualData != null && this.activeRitualData.getRitual().result() instanceof ForgeUpgrades.UpgradeResult;
    }

    @Unique
    private void bfa$cancel() {
        // Without a level no pedestal can be reached, so the ritual fields and the snapshot are
        // cleared directly instead of going through reset().
        if (this.level == null) {
            this.activeRitualData = null;
            this.validRitual = null;
            this.bfa$main = ItemStack.EMPTY;
            this.bfa$sides.clear();
            return;
        }

        // Each pedestal holding a cached ingredient gets its item height target set to 120 before
        // the reset.
        this.dataCache.cachedIngredients().forEach(entry -> {
            BlockEntity blockEntity = this.level.getBlockEntity(entry.pos());
            if (blockEntity instanceof PedestalBlockEntity pedestal) pedestal.setItemHeightTarget(120);
        });
        // The flag must be set before reset() so that clearPedestals, if reset reaches it, is
        // skipped; the finally block clears it even if reset throws, otherwise every later
        // clearPedestals call would also be skipped.
        this.bfa$cancelling = true;

        try {
            this.reset();
        } finally {
            this.bfa$cancelling = false;
        }

        this.bfa$main = ItemStack.EMPTY;
        this.bfa$sides.clear();
    }

    /**
     * Reports whether the current inputs still equal the snapshot, comparing each one both with
     * the cache and with what the pedestal block entity actually holds. With no snapshot, a
     * different main stack or a different count it is false at once; for example, 3 snapshotted
     * pedestals against 2 cached entries gives false.
     */
    @Unique
    private boolean bfa$unchanged() {
        if (this.bfa$main.isEmpty() || !ItemStack.matches(this.bfa$main, this.dataCache.mainIngredient()) ||
                this.bfa$sides.size() != this.dataCache.cachedIngredients().size()) return false;

        // A position that is not in the snapshot compares against an empty stack, and a position
        // with no pedestal block entity fails the match.
        return this.dataCache.cachedIngredients().stream().allMatch(entry ->
                ItemStack.matches(entry.stack(), this.bfa$sides.getOrDefault(entry.pos(), ItemStack.EMPTY)) &&
                        this.level.getBlockEntity(entry.pos()) instanceof PedestalBlockEntity pedestal &&
                        ItemStack.matches(pedestal.getStack(), this.bfa$sides.get(entry.pos())));
    }

    /**
     * Upgrade rituals are refused when any pedestal stack has a count other than 1, so a stack of
     * 2 returns false; in every other case the original check runs unchanged.
     */
    @Inject(method = "canStartRitual", at = @At("HEAD"), cancellable = true)
    private void bfa$singleMaterials(Ritual ritual, EssencesDefinition essences, CallbackInfoReturnable<Boolean> cir) {
        if (ritual.result() instanceof ForgeUpgrades.UpgradeResult && this.dataCache.cachedIngredients().stream().anyMatch(entry ->
                entry.stack().getCount() != 1)) cir.setReturnValue(false);
    }

    /**
     * Runs after startRitual and only when it returned true, when activeRitualData now holds an
     * upgrade ritual; copies are stored so later changes to the live stacks do not change the
     * snapshot.
     */
    @Inject(method = "startRitual", at = @At("RETURN"))
    private void bfa$snapshot(ServerPlayer player, EssencesStorage consumed, CallbackInfoReturnable<Boolean> cir) {
        if (cir.getReturnValue() && this.bfa$isUpgrade()) {
            this.bfa$main = this.dataCache.mainIngredient().copy();
            this.bfa$sides.clear();
            this.dataCache.cachedIngredients().forEach(entry -> this.bfa$sides.put(entry.pos(), entry.stack().copy()));
        }
    }

    /**
     * Checked again just before starting: the ritual must still be able to start at this forge
     * tier, and each cached entry must be a single item that equals what its pedestal block entity
     * really holds, or the start returns false.
     */
    @Inject(method = "startRitual", at = @At("HEAD"), cancellable = true)
    private void bfa$validateStart(ServerPlayer player, EssencesStorage consumed, CallbackInfoReturnable<Boolean> cir) {
        if (this.validRitual != null && this.validRitual.value().result() instanceof ForgeUpgrades.UpgradeResult &&
                (!this.validRitual.value().canStart(this.dataCache, this.forgeTier) || this.dataCache.cachedIngredients()
                        .stream().anyMatch(entry -> entry.stack().getCount() != 1 ||
                                !(this.level.getBlockEntity(entry.pos()) instanceof PedestalBlockEntity pedestal) ||
                                !ItemStack.matches(entry.stack(), pedestal.getStack())))) cir.setReturnValue(false);
    }

    /**
     * Runs before the original handler and compares the incoming data with the snapshot: a failed
     * canStart, a different main stack, a different pedestal count, or any changed pedestal stack
     * cancels the ritual.
     */
    @Inject(method = "onDataChanged", at = @At("HEAD"))
    private void bfa$inputsChanged(ForgeDataCache data, EssencesDefinition essences, HolderLookup.Provider registries,
            CallbackInfo ci) {
        if (this.bfa$isUpgrade() && (!this.activeRitualData.getRitual().canStart(data, this.forgeTier) ||
                !ItemStack.matches(this.bfa$main, data.mainIngredient()) ||
                data.cachedIngredients().size() != this.bfa$sides.size() ||
                data.cachedIngredients().stream().anyMatch(entry -> !ItemStack.matches(entry.stack(),
                        this.bfa$sides.getOrDefault(entry.pos(), ItemStack.EMPTY))))) this.bfa$cancel();
    }

    /**
     * For an upgrade ritual whose inputs changed, the original tick is skipped and an empty result
     * is returned after cancelling.
     */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void bfa$checkActive(CallbackInfoReturnable<Optional<ItemStack>> cir) {
        if (this.bfa$isUpgrade() && (!this.activeRitualData.getRitual().canStart(this.dataCache, this.forgeTier) ||
                !this.bfa$unchanged())) {
            this.bfa$cancel();
            cir.setReturnValue(Optional.empty());
        }
    }

    /**
     * Failing an upgrade ritual is turned into a cancel that keeps its inputs, and an empty stack
     * is returned in place of the original result.
     */
    @Inject(method = "failRitual", at = @At("HEAD"), cancellable = true)
    private void bfa$keepCancelledInputs(CallbackInfoReturnable<ItemStack> cir) {
        if (this.bfa$isUpgrade()) {
            this.bfa$cancel();
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }

    /**
     * Skips clearing only during the reset started by bfa$cancel; calls from anywhere else clear
     * as usual.
     */
    @Inject(method = "clearPedestals", at = @At("HEAD"), cancellable = true)
    private void bfa$keepMaterials(CallbackInfo ci) {
        if (this.bfa$cancelling) ci.cancel();
    }

    /**
     * Written only while an upgrade ritual is active with a snapshot; each pedestal entry stores
     * its position packed by BlockPos.asLong next to the saved stack.
     */
    @Inject(method = "save", at = @At("RETURN"))
    private void bfa$save(CompoundTag tag, HolderLookup.Provider registries, CallbackInfoReturnable<CompoundTag> cir) {
        if (!this.bfa$isUpgrade() || this.bfa$main.isEmpty()) return;

        tag.put("bfa_upgrade_main", this.bfa$main.save(registries));
        ListTag sides = new ListTag();
        this.bfa$sides.forEach((pos, stack) -> {
            CompoundTag entry = new CompoundTag();
            entry.putLong("pos", pos.asLong());
            entry.put("stack", stack.save(registries));
            sides.add(entry);
        });
        tag.put("bfa_upgrade_sides", sides);
    }

    @Inject(method = "load", at = @At("RETURN"))
    private void bfa$load(CompoundTag tag, HolderLookup.Provider registries, CallbackInfo ci) {
        // Missing keys read as empty compounds, which parse to an empty stack, meaning no
        // snapshot.
        this.bfa$main = ItemStack.parseOptional(registries, tag.getCompound("bfa_upgrade_main"));
        // The map is emptied first so that entries from an earlier snapshot never mix with the
        // loaded ones.
        this.bfa$sides.clear();
        // getList returns an empty list when the key is missing, so a tag without pedestal entries
        // leaves the map empty.
        for (Tag value : tag.getList("bfa_upgrade_sides", Tag.TAG_COMPOUND)) {
            CompoundTag entry = (CompoundTag) value;
            this.bfa$sides.put(BlockPos.of(entry.getLong("pos")), ItemStack.parseOptional(registries, entry.getCompound("stack")));
        }
    }
}
