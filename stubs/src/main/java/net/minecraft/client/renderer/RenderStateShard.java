// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

public abstract class RenderStateShard {
    protected static final RenderStateShard RENDERTYPE_LINES_SHADER = new RenderStateShard("rendertype_lines", () -> {}, () -> {}) {};
    protected static final RenderStateShard TRANSLUCENT_TRANSPARENCY = new RenderStateShard("translucent_transparency", () -> {}, () -> {}) {};
    protected static final RenderStateShard NO_CULL = new RenderStateShard("no_cull", () -> {}, () -> {}) {};
    protected static final RenderStateShard COLOR_WRITE = new RenderStateShard("color_write", () -> {}, () -> {}) {};

    protected final String name;
    private final Runnable setup;
    private final Runnable clear;

    public RenderStateShard(String name, Runnable setup, Runnable clear) {
        this.name = name;
        this.setup = setup;
        this.clear = clear;
    }

    public void setupRenderState() {
        setup.run();
    }

    public void clearRenderState() {
        clear.run();
    }

    @Override
    public String toString() {
        return name;
    }

    protected static class DepthTestStateShard extends RenderStateShard {
        /**
         * The function is ignored and setup does nothing, where Minecraft sets the depth test.
         */
        public DepthTestStateShard(String name, int function) {
            super(name, () -> {}, () -> {});
        }
    }

    protected static class LineStateShard extends RenderStateShard {
        /**
         * The width is ignored, where Minecraft sets the line width in setup.
         */
        public LineStateShard(OptionalDouble width) {
            super("line_width", () -> {}, () -> {});
        }
    }
}
