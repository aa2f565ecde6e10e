// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        connection = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    @Override
    public void die(DamageSource source) {
        if (isRemoved() || dead || CommonHooks.onLivingDeath(this, source)) return;
        dead = true;
        dropAllDeathLoot(source);
    }

    // Copies onto this respawned player; the inventory survives only for non-deaths or with keepInventory.
    public void restoreFrom(ServerPlayer old, boolean everything) {
        if (everything || level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            getInventory().replaceWith(old.getInventory());
            experienceLevel = old.experienceLevel;
        }
        if (everything) setHealth(old.getHealth());
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !everything));
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        // The action-bar flag is ignored and the component itself is recorded; Minecraft sends it
        // in a system chat packet carrying that flag.
        connection.send(message);
    }
}
