// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.ItemStack;

// Rows of symbols, each symbol an ingredient from the key; a space is an empty cell.
public record ShapedRecipePattern(Map<String, Ingredient> key, List<String> pattern) {
    public static final MapCodec<ShapedRecipePattern> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC).fieldOf("key").forGetter(ShapedRecipePattern::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipePattern::pattern)
    ).apply(i, ShapedRecipePattern::new));

    public int width() {
        return pattern.getFirst().length();
    }

    public int height() {
        return pattern.size();
    }

    // The grid must hold the pattern (or its mirror) at some offset, with every other cell empty.
    public boolean matches(CraftingInput input) {
        for (int dx = 0; dx <= input.width() - width(); dx++)
            for (int dy = 0; dy <= input.height() - height(); dy++)
                if (matches(input, dx, dy, false) || matches(input, dx, dy, true)) return true;
        return false;
    }

    private boolean matches(CraftingInput input, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < input.width(); x++)
            for (int y = 0; y < input.height(); y++) {
                int px = x - dx, py = y - dy;
                ItemStack stack = input.getItem(x, y);
                boolean inside = px >= 0 && py >= 0 && px < width() && py < height();
                char symbol = inside ? pattern.get(py).charAt(mirrored ? width() - 1 - px : px) : ' ';
                if (symbol == ' ' ? !stack.isEmpty() : !key.get(String.valueOf(symbol)).test(stack)) return false;
            }
        return true;
    }
}
