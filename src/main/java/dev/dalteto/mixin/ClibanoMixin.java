/*
 * Makes the clibano's fire type and cooking speed follow the item in stack index 1 (the soul
 * slot). bfa$syncSoul reads that stack at the head of every server tick and whenever slot 1
 * changes. It sets the fire type, pins the soul timer and refreshes cooking when the type or speed
 * changes. getCookingTime is replaced, so every duration is the recipe's FIRE time divided by the
 * soul speed. canSmelt is vetoed for strong-soul recipes when their conditions fail.
 */
package dev.dalteto.mixin;

import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoFireType;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoInputSlot;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoMainBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.logic.ClibanoSmeltLogic;
import com.stal111.forbidden_arcanus.common.inventory.clibano.ClibanoMenu;
import com.stal111.forbidden_arcanus.common.item.crafting.ClibanoRecipe;

import dev.dalteto.SoulItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ClibanoMainBlockEntity.class, remap = false)
public abstract class ClibanoMixin {
    @Shadow
    private int soulTime;
    @Shadow
    private int burnTime;
    @Shadow
    private ClibanoFireType fireType;
    @Shadow
    private ClibanoFireType nextFireType;
    @Shadow
    private ClibanoSmeltLogic logic;

    @Shadow
    protected abstract void changeFireType(Level level, ClibanoFireType type);

    /**
     * Starts as NaN because NaN != x is always true, so the first sync always reports a speed
     * change.
     */
    @Unique
    private double bfa$lastSpeed = Double.NaN;

    @Unique
    private void bfa$syncSoul() {
        var clibano = (ClibanoMainBlockEntity) (Object) this;
        Level level = clibano.getLevel();
        // Only the server mutates furnace state; a block entity not yet placed in a level has a
        // null level and is skipped too.
        if (level == null || level.isClientSide()) return;
        ItemStack soul = clibano.getStack(1);
        ClibanoFireType type = ClibanoFireType.fromItem(soul);
        double speed = SoulItems.speed(soul);
        nextFireType = type;
        // Written on every sync: 0 for plain FIRE, otherwise 60 * 45 + 1 = 2701, so any soul-time
        // countdown restarts from 2701 each tick while a soul fire is active.
        soulTime = type == ClibanoFireType.FIRE ? 0 : 60 * 45 + 1;
        // A new fire type goes through changeFireType; the same type with a different speed (e.g.
        // 1.0 to 2.0) only asks the smelt logic to handle a fire-type change, so cooking durations
        // are refreshed.
        if (fireType != type) changeFireType(level, type);
        else if (speed != bfa$lastSpeed) logic.onFireTypeChange(type);
        bfa$lastSpeed = speed;
        // With no extractable soul, input slots holding strong-soul input are reset to zero
        // progress on every sync, so they cannot advance.
        if (!SoulItems.canExtractSoul(soul)) {
            if (SoulItems.strongSoulInput(clibano.getStack(ClibanoMenu.INPUT_SLOTS.getFirst())))
                logic.resetCookingProgress(0);
            if (SoulItems.strongSoulInput(clibano.getStack(ClibanoMenu.INPUT_SLOTS.getSecond())))
                logic.resetCookingProgress(1);
        }
    }

    /**
     * The static hook casts through Object to the mixin type to reach the per-instance sync method
     * merged into the block entity.
     */
    @Inject(method = "serverTick", at = @At("HEAD"))
    private static void bfa$beforeTick(Level level, BlockPos pos, BlockState state, ClibanoMainBlockEntity clibano,
                                       CallbackInfo ci) {
        ((ClibanoMixin) (Object) clibano).bfa$syncSoul();
    }

    @Inject(method = "onSlotChanged", at = @At("RETURN"))
    private void bfa$slotChanged(int slot, CallbackInfo ci) {
        // Only slot 1 holds the soul, so changes to other slots cannot alter the fire type or
        // speed.
        if (slot == 1) bfa$syncSoul();
    }

    @Inject(method = "getCookingTime", at = @At("HEAD"), cancellable = true)
    private void bfa$cookingTime(RecipeHolder<ClibanoRecipe> recipe, CallbackInfoReturnable<Integer> cir) {
        var clibano = (ClibanoMainBlockEntity) (Object) this;
        // Example: FIRE time 200 at speed 2.0 gives 100, at speed 0.5 gives 400; the cast
        // truncates, and the floor of 1 keeps the duration positive at very high speeds.
        cir.setReturnValue(Math.max(1, (int) (recipe.value().cookingTimes().get(ClibanoFireType.FIRE)
                / SoulItems.speed(clibano.getStack(1)))));
    }

    @Inject(method = "canSmelt", at = @At("HEAD"), cancellable = true)
    private void bfa$recipeGate(RecipeHolder<ClibanoRecipe> recipe, ClibanoInputSlot slot,
                                CallbackInfoReturnable<Boolean> cir) {
        // Recipes not marked as needing a strong soul fall through to the target's own canSmelt.
        if (recipe == null || !SoulItems.requiresStrongSoul(recipe.id())) return;
        var clibano = (ClibanoMainBlockEntity) (Object) this;
        // Since && binds tighter than ||, there are three vetoes: no extractable soul; the soul
        // sand recipe with 64 or more residues stored; or no burn time left and a stack 2 item
        // with no blasting burn time.
        if (!SoulItems.canExtractSoul(clibano.getStack(1))
                || recipe.id().equals(SoulItems.SOUL_SAND_RECIPE)
                && clibano.getResiduesStorage().getTotalAmount() >= 64
                || burnTime <= 0 && clibano.getStack(2).getBurnTime(RecipeType.BLASTING) <= 0)
            cir.setReturnValue(false);
    }
}
