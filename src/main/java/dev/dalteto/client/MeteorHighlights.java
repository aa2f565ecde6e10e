/*
 * Draws outlines through walls around Stella Arcanum blocks reported by a MeteorScan payload.
 * receive stores the positions, their dimension and an expiry game time. visible filters them each
 * frame, render draws line boxes after the level, and logout clears the state. The class extends
 * RenderType only to reach its protected shards and create factory.
 */
package dev.dalteto.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;

import dev.dalteto.DalteTo;
import dev.dalteto.MeteorScan;

import java.util.List;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.lwjgl.opengl.GL11;

@EventBusSubscriber(modid = DalteTo.MOD_ID, value = Dist.CLIENT)
public final class MeteorHighlights extends RenderType {
    /**
     * Depth test is turned off while the outline draws and turned back on afterwards, so boxes
     * show behind blocks.
     */
    private static final DepthTestStateShard THROUGH_WALLS =
            new DepthTestStateShard("bfa_through_walls", GL11.GL_ALWAYS) {
                @Override public void setupRenderState() { RenderSystem.disableDepthTest(); }
                @Override public void clearRenderState() { RenderSystem.enableDepthTest(); }
            };
    private static final RenderType OUTLINE = create("bfa_meteor_highlight",
            DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES, 256,
            CompositeState.builder()
                    .setShaderState(RENDERTYPE_LINES_SHADER)
                    .setLineState(new LineStateShard(OptionalDouble.of(2.0)))
                    .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                    .setDepthTestState(THROUGH_WALLS)
                    .setCullState(NO_CULL)
                    .setWriteMaskState(COLOR_WRITE)
                    .createCompositeState(false));

    /**
     * Client-wide state, replaced by receive and emptied by expiry, a dimension change or logout.
     */
    private static List<BlockPos> positions = List.of();
    private static ResourceLocation dimension;
    private static long expires;

    /**
     * Present only to satisfy RenderType's constructor; the class creates no instance.
     */
    private MeteorHighlights() {
        super("unused", DefaultVertexFormat.POSITION_COLOR_NORMAL,
                VertexFormat.Mode.LINES, 256, false, false, () -> {}, () -> {});
    }

    public static void receive(MeteorScan.Payload data) {
        ClientLevel level = Minecraft.getInstance().level;
        // Scans for a dimension other than the one loaded are dropped.
        if (level == null || !level.dimension().location().equals(data.dimension())) return;
        positions = data.positions();
        dimension = data.dimension();
        // Expiry is measured in level game time; a scan received at tick 1000 stays visible until
        // tick 1000 + DURATION.
        expires = level.getGameTime() + MeteorScan.DURATION;
    }

    public static List<BlockPos> visible() {
        ClientLevel level = Minecraft.getInstance().level;
        // A null dimension after logout never matches, and clearing positions here means returning
        // to the dimension does not bring old results back.
        if (level == null || !level.dimension().location().equals(dimension)
                || level.getGameTime() >= expires) {
            positions = List.of();
            return positions;
        }
        // Only loaded positions that still hold Stella Arcanum are outlined.
        return positions.stream().filter(level::hasChunkAt)
                .filter(pos -> level.getBlockState(pos).is(ModBlocks.STELLA_ARCANUM.get())).toList();
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Drawing only at AFTER_LEVEL runs this once per frame, over the finished world.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_LEVEL) return;
        List<BlockPos> visible = visible();
        if (visible.isEmpty()) return;
        Vec3 camera = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer buffer = buffers.getBuffer(OUTLINE);
        PoseStack pose = new PoseStack();
        // The pose takes the view matrix, and the boxes are shifted by the negative camera
        // position, so world coordinates become camera-relative.
        pose.mulPose(event.getModelViewMatrix());
        for (BlockPos pos : visible)
            LevelRenderer.renderLineBox(pose, buffer,
                    new AABB(pos).inflate(0.005).move(-camera.x, -camera.y, -camera.z),
                    1F, 0.85F, 0.2F, 1F);
        // Flushing at once means depth testing is off only for these lines.
        buffers.endBatch(OUTLINE);
    }

    @SubscribeEvent
    public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing on logout keeps one server's scan from showing on the next.
        positions = List.of();
        dimension = null;
        expires = 0;
    }
}
