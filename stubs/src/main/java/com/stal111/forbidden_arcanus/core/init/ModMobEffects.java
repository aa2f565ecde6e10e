// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMobEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "forbidden_arcanus");

    public static final DeferredHolder<MobEffect, MobEffect> SPECTRAL_VISION = MOB_EFFECTS.register("spectral_vision", () -> new MobEffect(MobEffectCategory.BENEFICIAL, 0xD3F5F5));
}
