// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.server;

import net.neoforged.fml.loading.ModLoader;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

// The integrated server: its levels, a task queue run before each tick, and the tick count.
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    // Saved data "on disk" by dimension, read by a level made again.
    public final Map<ResourceKey<Level>, Map<String, CompoundTag>> saves = new HashMap<>();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final RecipeManager recipes = new RecipeManager();
    private int tickCount;

    public MinecraftServer() {
        recipes.replaceRecipes(ModLoader.RECIPES);
    }

    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public RegistryAccess registryAccess() { return RegistryAccess.SHARED; }
    public RecipeManager getRecipeManager() { return recipes; }
    public int getTickCount() { return tickCount; }
    public void tell(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    public void tickServer() {
        runAllTasks();
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
    }

    // On stop the game unloads each of its levels.
    public void stopServer() {
        for (ServerLevel level : levels.values()) NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }
}
