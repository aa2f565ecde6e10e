// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.storage.loot;

import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final RandomSource random;

    public LootContext(ServerLevel level, Map<LootContextParam<?>, Object> params, RandomSource random) {
        this.level = level;
        this.params = params;
        this.random = random;
    }

    public ServerLevel getLevel() { return level; }
    public RandomSource getRandom() { return random; }

    @SuppressWarnings("unchecked")
    public <T> T getParamOrNull(LootContextParam<T> param) { return (T) params.get(param); }
}
