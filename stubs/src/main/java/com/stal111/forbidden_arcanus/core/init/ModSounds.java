// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "forbidden_arcanus");

    public static final DeferredHolder<SoundEvent, SoundEvent> MUNDABITUR_DUST_USE = SOUNDS.register("mundabitur_dust_use", SoundEvent::createVariableRangeEvent);
}
