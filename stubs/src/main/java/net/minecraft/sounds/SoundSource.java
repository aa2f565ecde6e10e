// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.sounds;

public class SoundSource {
}
