// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> BLOCK = new ParticleType<>();
    public static final SimpleParticleType END_ROD = new SimpleParticleType(), CLOUD = new SimpleParticleType(),
            GUST_EMITTER_SMALL = new SimpleParticleType();
}
