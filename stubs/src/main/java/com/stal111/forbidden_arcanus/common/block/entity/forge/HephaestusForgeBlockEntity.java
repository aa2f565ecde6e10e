// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge;

import com.stal111.forbidden_arcanus.common.block.MachineBlock;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceManager;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.RitualManager;
import com.stal111.forbidden_arcanus.core.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class HephaestusForgeBlockEntity extends BlockEntity {
    private final int tier;
    private final EssenceManager essenceManager;
    private final RitualManager ritualManager;
    private ItemStack mainItem = ItemStack.EMPTY;

    public HephaestusForgeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HEPHAESTUS_FORGE.get(), pos, state);
        this.tier = state.getBlock() instanceof MachineBlock machine ? machine.tier : 1;
        this.essenceManager = new EssenceManager(this, tier);
        this.ritualManager = new RitualManager(this, tier);
    }

    public EssenceManager getEssenceManager() {
        return essenceManager;
    }

    public RitualManager getRitualManager() {
        return ritualManager;
    }

    public ItemStack getMainItem() {
        return mainItem;
    }

    public void setMainItem(ItemStack stack) {
        this.mainItem = stack;
        setChanged();
    }

    public ForgeDataCache dataCache() {
        return ForgeDataCache.create(getLevel(), getBlockPos(), mainItem);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, HephaestusForgeBlockEntity forge) {
        forge.essenceManager.tick();
        forge.ritualManager.onDataChanged(forge.dataCache(), forge.essenceManager.getStorage().immutable(), level.registryAccess());
        forge.ritualManager.tick().ifPresent(forge::setMainItem);
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        if (level instanceof ServerLevel server) ritualManager.setLevel(server);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
        essenceManager.save(tag);
        tag.put("Ritual", ritualManager.save(new CompoundTag(), lookup));
        if (!mainItem.isEmpty()) tag.put("MainItem", mainItem.save(lookup));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider lookup) {
        essenceManager.load(tag);
        ritualManager.load(tag.getCompound("Ritual"), lookup);
        mainItem = ItemStack.parseOptional(lookup, tag.getCompound("MainItem"));
    }
}
