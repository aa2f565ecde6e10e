/*
 * Draws a thrown axe entity as its item model, facing its flight path and tumbling as it flies.
 * render turns the pose by a heading taken from horizontal motion, then by a pitch from vertical
 * motion plus a spin that grows with tick count and partial tick. It then scales the pose up and
 * restores it before the base render runs.
 */
package dev.dalteto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.dalteto.RunicAxeProjectile;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

public final class RunicAxeRenderer extends EntityRenderer<RunicAxeProjectile> {
    private final ItemRenderer items;

    public RunicAxeRenderer(EntityRendererProvider.Context context) {
        super(context);
        items = context.getItemRenderer();
    }

    @Override
    public void render(RunicAxeProjectile axe, float yaw, float time, PoseStack pose, MultiBufferSource buffers,
            int light) {
        Vec3 motion = axe.getDeltaMovement();
        // Near-zero horizontal motion falls back to the entity's own yaw.
        float heading = heading(motion.x, motion.z, axe.getYRot());
        float pitch = (float) Math.toDegrees(Math.atan2(motion.y, motion.horizontalDistance()));

        pose.pushPose();
        pose.mulPose(Axis.YP.rotationDegrees(heading));
        pose.mulPose(Axis.ZP.rotationDegrees(pitch + spin(axe.tickCount + time)));
        pose.scale(1.25F, 1.25F, 1.25F);
        items.renderStatic(axe.getItem(), ItemDisplayContext.FIXED, light, OverlayTexture.NO_OVERLAY, pose, buffers,
                axe.level(), axe.getId());
        pose.popPose();
        super.render(axe, yaw, time, pose, buffers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(RunicAxeProjectile axe) {
        return TextureAtlas.LOCATION_BLOCKS;
    }

    /**
     * Turns 36 degrees per tick, one full turn every 10 ticks: tick 0 gives -45 and tick 10 gives
     * -405.
     */
    public static float spin(float ticks) {
        return -36F * ticks - 45F;
    }

    /**
     * Below a squared horizontal speed of 1.0E-8 the motion has no usable direction, so lastYaw is
     * used. Otherwise x 1, z 0 gives 90 minus 90, that is 0.
     */
    public static float heading(double x, double z, float lastYaw) {
        return x * x + z * z < 1.0E-8D ? lastYaw - 90F : (float) Math.toDegrees(Math.atan2(x, z)) - 90F;
    }
}
