// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BOTTLE_FILL = register("item.bottle.fill");
    public static final SoundEvent TOTEM_USE = register("item.totem.use");
    public static final SoundEvent WIND_CHARGE_BURST = register("entity.wind_charge.wind_burst");

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    private SoundEvents() {}
}
