// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client;

import com.stal111.forbidden_arcanus.core.init.ModMobEffects;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

// The one client of the single-player JVM: its level, player, options and open screen.
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final Options options = new Options();
    public final LevelRenderer levelRenderer = new LevelRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    // Leaving the world: listeners hear of it while the player is still there.
    public void disconnect() {
        if (player != null) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        level = null;
        player = null;
        screen = null;
    }

    // Forbidden Arcanus's spectral vision makes every entity glow for its holder; it is folded in here
    // because the stand-in has no hook of its own for it.
    public boolean shouldEntityAppearGlowing(Entity entity) {
        if (entity.isCurrentlyGlowing()) return true;
        if (player == null) return false;
        if (player.isSpectator() && options.keySpectatorOutlines.isDown() && entity.getType() == EntityType.PLAYER)
            return true;
        return entity != player && player.hasEffect(ModMobEffects.SPECTRAL_VISION);
    }
}
