package dev.dalteto;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.loading.ModLoader;

/** Loads the mod once, as the loader does, and builds small worlds on the stand-in host. */
final class Host {
    static {
        ModLoader.load();
    }

    private Host() {
    }

    static ServerLevel level() {
        return new ServerLevel(new MinecraftServer(), Level.OVERWORLD, new DimensionType(true, -64, 384));
    }

    static ServerPlayer player(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level, "Steve");
        level.addFreshEntity(player);
        return player;
    }
}
