// Stand-in for NeoForge: only what the mod calls.
package net.neoforged.neoforge.common;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class NeoForgeMod {
    public static final Holder<Attribute> SWIM_SPEED = register("swim_speed", 1.0, 0.0, 1024.0);
    // Above 0 the player may fly as in creative mode.
    public static final Holder<Attribute> CREATIVE_FLIGHT = register("creative_flight", 0.0, 0.0, 1.0);

    private static Holder<Attribute> register(String name, double value, double min, double max) {
        return BuiltInRegistries.ATTRIBUTE.registerForHolder(ResourceLocation.fromNamespaceAndPath("neoforge", name),
                new Attribute("neoforge." + name, value, min, max));
    }
}
