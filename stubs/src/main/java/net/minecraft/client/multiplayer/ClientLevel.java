// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

// The client's copy of a level: its own blocks and entities, as the server sent them.
public class ClientLevel extends Level {
    private final RecipeManager recipes = new RecipeManager();

    public ClientLevel(ResourceKey<Level> dimension, DimensionType type) {
        super(dimension, type, true);
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipes;
    }
}
