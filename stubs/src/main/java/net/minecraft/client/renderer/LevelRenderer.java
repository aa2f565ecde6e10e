// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public record LineBox(AABB box, float red, float green, float blue, float alpha) {}

    // No rendering: outline boxes are recorded instead of drawn.
    public static final List<LineBox> LINE_BOXES = new ArrayList<>();

    public static void renderLineBox(PoseStack pose, VertexConsumer buffer, AABB box, float red, float green,
            float blue, float alpha) {
        LINE_BOXES.add(new LineBox(box, red, green, blue, alpha));
    }

}
