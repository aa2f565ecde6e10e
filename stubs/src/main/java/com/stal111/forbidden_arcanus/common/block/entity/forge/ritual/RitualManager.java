// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.ritual;

import com.stal111.forbidden_arcanus.common.block.entity.PedestalBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ForgeDataCache;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesDefinition;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssencesStorage;
import com.stal111.forbidden_arcanus.core.init.ModBlockEntities;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class RitualManager {
    public static final int DURATION = 250;
    private final int forgeTier;
    private final BlockPos pos;
    private ServerLevel level;
    private ForgeDataCache dataCache = new ForgeDataCache(ItemStack.EMPTY, List.of());
    private Holder<Ritual> validRitual;
    private ActiveRitualData activeRitualData;

    public RitualManager(HephaestusForgeBlockEntity forge, int forgeTier) {
        this.pos = forge.getBlockPos();
        this.forgeTier = forgeTier;
    }

    public void setLevel(ServerLevel level) {
        this.level = level;
    }

    public ActiveRitualData getActiveRitualData() {
        return activeRitualData;
    }

    public Holder<Ritual> getValidRitual() {
        return validRitual;
    }

    public void onDataChanged(ForgeDataCache data, EssencesDefinition essences, HolderLookup.Provider registries) {
        this.dataCache = data;
        this.validRitual = BuiltInRegistries.registry(FARegistries.RITUAL).holders()
                .filter(ritual -> canStartRitual(ritual.value(), essences)).findFirst().orElse(null);
    }

    public boolean canStartRitual(Ritual ritual, EssencesDefinition essences) {
        return ritual.canStart(dataCache, forgeTier) && essences.covers(ritual.essences());
    }

    public boolean startRitual(ServerPlayer player, EssencesStorage consumed) {
        if (activeRitualData != null || validRitual == null || !canStartRitual(validRitual.value(), consumed.immutable())) return false;
        this.activeRitualData = new ActiveRitualData(validRitual, 0);
        // Pedestal items rise while the ritual runs.
        dataCache.cachedIngredients().stream()
                .map(entry -> level.getBlockEntity(entry.pos()))
                .filter(blockEntity -> blockEntity instanceof PedestalBlockEntity)
                .map(blockEntity -> (PedestalBlockEntity) blockEntity)
                .forEach(pedestal -> pedestal.setItemHeightTarget(150));
        level.getBlockEntity(pos, ModBlockEntities.HEPHAESTUS_FORGE.get())
                .filter(forge -> !forge.isRemoved())
                .ifPresent(forge -> {
                    consumed.reduce(this.activeRitualData.getRitual().essences());
                    forge.setChanged();
                });
        return true;
    }

    public Optional<ItemStack> tick() {
        if (activeRitualData == null) return Optional.empty();
        if (!activeRitualData.getRitual().canStart(dataCache, forgeTier)) return Optional.of(failRitual()).filter(stack -> !stack.isEmpty());
        activeRitualData.incrementCounter();
        if (activeRitualData.getCounter() < DURATION) return Optional.empty();
        ItemStack result = activeRitualData.getRitual().result().getResultItem(dataCache.mainIngredient());
        clearPedestals();
        reset();
        return Optional.of(result);
    }

    // The pedestal inputs are lost; the main item stays as it was.
    public ItemStack failRitual() {
        ItemStack main = dataCache.mainIngredient().copy();
        clearPedestals();
        reset();
        return main;
    }

    protected void clearPedestals() {
        for (ForgeDataCache.Entry entry : dataCache.cachedIngredients()) {
            if (level.getBlockEntity(entry.pos()) instanceof PedestalBlockEntity pedestal) pedestal.setStack(ItemStack.EMPTY);
        }
    }

    protected void reset() {
        this.activeRitualData = null;
        for (ForgeDataCache.Entry entry : dataCache.cachedIngredients()) {
            if (level.getBlockEntity(entry.pos()) instanceof PedestalBlockEntity pedestal) pedestal.setItemHeightTarget(110);
        }
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        if (activeRitualData != null) {
            tag.putString("Ritual", activeRitualData.getHolder().unwrapKey().orElseThrow().location().toString());
            tag.putInt("Counter", activeRitualData.getCounter());
        }
        return tag;
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        this.activeRitualData = !tag.contains("Ritual") ? null : BuiltInRegistries.registry(FARegistries.RITUAL)
                .getHolder(ResourceLocation.parse(tag.getString("Ritual")))
                .map(ritual -> new ActiveRitualData(ritual, tag.getInt("Counter"))).orElse(null);
    }
}
