package dev.dalteto;

import static com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoFireType.*;
import static com.stal111.forbidden_arcanus.core.init.ModItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoMainBlockEntity;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.RecipeHolder;
import org.junit.jupiter.api.Test;

class ClibanoSoulsTest {
    @Test
    void soulSetsFireAndSpeedAndGatesStrongRecipes() {
        var level = Host.level();
        level.setBlockAndUpdate(BlockPos.ZERO, ModBlocks.CLIBANO_MAIN_PART.get().defaultBlockState());
        var clibano = (ClibanoMainBlockEntity) level.getBlockEntity(BlockPos.ZERO);
        var recipe = (RecipeHolder) level.getRecipeManager().byKey(SoulItems.SOUL_SAND_RECIPE).get();
        // Cooking time is the fire time (200) over the soul's speed.
        Object[][] souls = {{SOUL.get(), SOUL_FIRE, 160}, {CORRUPT_SOUL.get(), SOUL_FIRE, 133}, {ENCHANTED_SOUL.get(), ENCHANTED_FIRE, 80}};
        for (Object[] soul : souls) {
            clibano.setStack(1, new ItemStack((Item) soul[0]));
            assertEquals(soul[1], clibano.getFireType());
            assertEquals(soul[2], clibano.getCookingTime(recipe));
        }
        clibano.setStack(2, new ItemStack(Items.COAL));
        clibano.setStack(3, new ItemStack(Items.SOUL_SAND, 4));
        for (int i = 0; i < 40; i++) level.tick();
        int[] progress = clibano.getLogic().cookingProgress;
        assertEquals(40, progress[0]);
        clibano.setStack(1, new ItemStack(CORRUPT_SOUL.get()));
        assertEquals(66, progress[0]);
        // A plain soul cannot be extracted: the soul sand recipe stops and loses its progress.
        clibano.setStack(1, new ItemStack(SOUL.get()));
        for (int i = 0; i < 99; i++) level.tick();
        assertEquals(0, progress[0] + clibano.getStack(5).getCount());
    }
}
