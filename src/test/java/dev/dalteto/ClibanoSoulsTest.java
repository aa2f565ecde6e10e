package dev.dalteto;

import static com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoFireType.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoMainBlockEntity;
import com.stal111.forbidden_arcanus.common.item.crafting.ClibanoRecipe;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import org.junit.jupiter.api.Test;

class ClibanoSoulsTest {
    @Test
    @SuppressWarnings("unchecked")
    void soulSetsFireAndSpeedAndGatesStrongRecipes() {
        var level = Host.level();
        level.setBlockAndUpdate(BlockPos.ZERO, ModBlocks.CLIBANO_MAIN_PART.get().defaultBlockState());
        var clibano = (ClibanoMainBlockEntity) level.getBlockEntity(BlockPos.ZERO);
        var recipe = (RecipeHolder<ClibanoRecipe>) level.getRecipeManager().byKey(SoulItems.SOUL_SAND_RECIPE).orElseThrow();
        var souls = List.of(ModItems.SOUL, ModItems.CORRUPT_SOUL, ModItems.ENCHANTED_SOUL);
        var fires = List.of(SOUL_FIRE, SOUL_FIRE, ENCHANTED_FIRE);
        int[] times = {160, 133, 80};
        for (int i = 0; i < 3; i++) {
            clibano.setStack(1, new ItemStack(souls.get(i).get()));
            assertEquals(fires.get(i), clibano.getFireType());
            assertEquals(times[i], clibano.getCookingTime(recipe));
        }
        clibano.setStack(2, new ItemStack(Items.COAL));
        clibano.setStack(3, new ItemStack(Items.SOUL_SAND, 4));
        for (int i = 0; i < 40; i++) level.tick();
        int[] progress = clibano.getLogic().cookingProgress;
        assertEquals(40, progress[0]);
        clibano.setStack(1, new ItemStack(ModItems.CORRUPT_SOUL.get()));
        assertEquals(66, progress[0]);
        // A plain soul cannot be extracted: the soul sand recipe stops and loses its progress.
        clibano.setStack(1, new ItemStack(ModItems.SOUL.get()));
        for (int i = 0; i < 100; i++) level.tick();
        assertEquals(0, progress[0]);
        assertEquals(ItemStack.EMPTY, clibano.getStack(5));
    }
}
