// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.block.state.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

// Each aisle is one slice of rows listed top to bottom; a space matches anything.
public class BlockPatternBuilder {
    private final List<String[]> aisles = new ArrayList<>();
    private final Map<Character, Predicate<BlockInWorld>> lookup = new HashMap<>(Map.of(' ', b -> true));

    public static BlockPatternBuilder start() { return new BlockPatternBuilder(); }

    /**
     * No size checks; Minecraft throws on an empty aisle or on mismatched heights or widths.
     */
    public BlockPatternBuilder aisle(String... rows) {
        aisles.add(rows);
        return this;
    }

    public BlockPatternBuilder where(char symbol, Predicate<BlockInWorld> predicate) {
        lookup.put(symbol, predicate);
        return this;
    }

    @SuppressWarnings("unchecked")
    public BlockPattern build() {
        Predicate<BlockInWorld>[][][] pattern = new Predicate[aisles.size()][][];
        for (int k = 0; k < pattern.length; k++) {
            String[] rows = aisles.get(k);
            pattern[k] = new Predicate[rows.length][];
            for (int j = 0; j < rows.length; j++) {
                pattern[k][j] = new Predicate[rows[j].length()];
                // An undefined symbol leaves null here; Minecraft's build throws
                // IllegalStateException naming the missing characters.
                for (int i = 0; i < rows[j].length(); i++) pattern[k][j][i] = lookup.get(rows[j].charAt(i));
            }
        }
        return new BlockPattern(pattern);
    }
}
