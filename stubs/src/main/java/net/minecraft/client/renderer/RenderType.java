// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class RenderType extends RenderStateShard {
    /**
     * Built from no shards, so setup and clear do nothing, unlike Minecraft's cutout with its
     * shader, texture and lightmap.
     */
    private static final RenderType CUTOUT = create("cutout", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 131072,
            CompositeState.builder().createCompositeState(false));

    /**
     * Format, mode, buffer size and both flags are ignored, where Minecraft keeps them for
     * drawing.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }

    public static RenderType cutout() {
        return CUTOUT;
    }

    // The composite's shards are set up in order and cleared in reverse.
    protected static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, false, false,
                () -> state.shards.forEach(RenderStateShard::setupRenderState),
                () -> state.shards.reversed().forEach(RenderStateShard::clearRenderState)) {};
    }

    protected static final class CompositeState {
        private final List<RenderStateShard> shards;

        private CompositeState(List<RenderStateShard> shards) {
            this.shards = shards;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private final List<RenderStateShard> shards = new ArrayList<>();

            private Builder add(RenderStateShard shard) {
                shards.add(shard);
                return this;
            }

            public Builder setShaderState(RenderStateShard shard) { return add(shard); }
            public Builder setLineState(LineStateShard shard) { return add(shard); }
            public Builder setTransparencyState(RenderStateShard shard) { return add(shard); }
            public Builder setDepthTestState(DepthTestStateShard shard) { return add(shard); }
            public Builder setCullState(RenderStateShard shard) { return add(shard); }
            public Builder setWriteMaskState(RenderStateShard shard) { return add(shard); }

            /**
             * The outline flag is ignored here.
             */
            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(List.copyOf(shards));
            }
        }
    }
}
