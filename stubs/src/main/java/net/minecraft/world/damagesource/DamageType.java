// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.damagesource;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Holds only message id and exhaustion, unlike Minecraft's record, which also has scaling, effects
 * and death message type.
 */
public record DamageType(String msgId, float exhaustion) {
    public static final Codec<DamageType> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("message_id").forGetter(DamageType::msgId),
            Codec.FLOAT.optionalFieldOf("exhaustion", 0F).forGetter(DamageType::exhaustion)
    ).apply(i, DamageType::new));
}
