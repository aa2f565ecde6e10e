// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.clibano;

import com.stal111.forbidden_arcanus.common.block.entity.clibano.logic.ClibanoAccessor;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.logic.ClibanoSmeltLogic;
import com.stal111.forbidden_arcanus.common.item.crafting.ClibanoRecipe;
import com.stal111.forbidden_arcanus.core.init.ModBlockEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// Slots: 0 upgrade, 1 soul, 2 fuel, 3-4 inputs, 5-6 results.
public class ClibanoMainBlockEntity extends BlockEntity implements ClibanoAccessor {
    private static final int SOUL_DURATION = 2700;
    private final NonNullList<ItemStack> slots = NonNullList.withSize(7, ItemStack.EMPTY);
    private final Residues residues = new Residues();
    private int soulTime;
    private int burnTime;
    private ClibanoFireType fireType = ClibanoFireType.FIRE;
    private ClibanoFireType nextFireType = ClibanoFireType.FIRE;
    private ClibanoSmeltLogic logic = new ClibanoSmeltLogic(this);

    public ClibanoMainBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CLIBANO_MAIN.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, ClibanoMainBlockEntity clibano) {
        // A soul burns for a while and lights its own fire; then the fire turns plain again.
        ItemStack soul = clibano.getStack(1);
        if (clibano.soulTime <= 0 && ClibanoFireType.fromItem(soul) != ClibanoFireType.FIRE) {
            clibano.nextFireType = ClibanoFireType.fromItem(soul);
            clibano.soulTime = SOUL_DURATION;
            soul.shrink(1);
        } else if (clibano.soulTime > 0 && --clibano.soulTime == 0) {
            clibano.nextFireType = ClibanoFireType.FIRE;
        }
        if (clibano.fireType != clibano.nextFireType) clibano.changeFireType(level, clibano.nextFireType);
        if (clibano.burnTime > 0) clibano.burnTime--;
        clibano.logic.tick(level, clibano.fireType);
    }

    protected void changeFireType(Level level, ClibanoFireType type) {
        this.fireType = type;
        logic.onFireTypeChange(type);
        setChanged();
    }

    public ClibanoFireType getFireType() {
        return fireType;
    }

    public ClibanoSmeltLogic getLogic() {
        return logic;
    }

    @Override
    public ItemStack getStack(int slot) {
        return slots.get(slot);
    }

    public void setStack(int slot, ItemStack stack) {
        slots.set(slot, stack);
        onSlotChanged(slot);
    }

    public void onSlotChanged(int slot) {
        if (slot == ClibanoInputSlot.FIRST.slot || slot == ClibanoInputSlot.SECOND.slot) logic.resetCookingProgress(slot - ClibanoInputSlot.FIRST.slot);
        setChanged();
    }

    public Residues getResiduesStorage() {
        return residues;
    }

    @Override
    public int getCookingTime(RecipeHolder<ClibanoRecipe> recipe) {
        return Math.max(1, recipe.value().cookingTimes().getOrDefault(fireType, recipe.value().cookingTimes().getOrDefault(ClibanoFireType.FIRE, 200)));
    }

    @Override
    public boolean canSmelt(RecipeHolder<ClibanoRecipe> recipe, ClibanoInputSlot slot) {
        ItemStack output = getStack(slot.resultSlot);
        ItemStack result = recipe.value().result();
        return recipe.value().ingredient().test(getStack(slot.slot)) && (output.isEmpty()
                || ItemStack.isSameItemSameComponents(output, result) && output.getCount() + result.getCount() <= output.getMaxStackSize());
    }

    @Override
    public boolean burn() {
        if (burnTime > 0) return true;
        burnTime = getStack(2).getBurnTime(RecipeType.BLASTING);
        if (burnTime <= 0) return false;
        getStack(2).shrink(1);
        return true;
    }

    // Each finished item leaves one residue behind.
    @Override
    public void finishSmelting(RecipeHolder<ClibanoRecipe> recipe, ClibanoInputSlot slot) {
        ItemStack output = getStack(slot.resultSlot);
        if (output.isEmpty()) slots.set(slot.resultSlot, recipe.value().result().copy());
        else output.grow(recipe.value().result().getCount());
        getStack(slot.slot).shrink(1);
        residues.total++;
        setChanged();
    }

    public static class Residues {
        private int total;

        public int getTotalAmount() {
            return total;
        }
    }
}
