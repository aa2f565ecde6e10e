// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init.other;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.block.properties.ModBlockStateProperties;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModPOITypes {
    public static final DeferredRegister<PoiType> POI_TYPES = DeferredRegister.create(Registries.POINT_OF_INTEREST_TYPE, "forbidden_arcanus");

    public static final DeferredHolder<PoiType, PoiType> HEPHAESTUS_FORGE = POI_TYPES.register("hephaestus_forge",
            () -> new PoiType(state -> state.is(ModBlocks.HEPHAESTUS_FORGE_TIER_5.get()), 0, 1));
    public static final DeferredHolder<PoiType, PoiType> AUREAL_UTREM_JAR = jar("aureal_utrem_jar", EssenceType.AUREAL);
    public static final DeferredHolder<PoiType, PoiType> SOULS_UTREM_JAR = jar("souls_utrem_jar", EssenceType.SOULS);
    public static final DeferredHolder<PoiType, PoiType> BLOOD_UTREM_JAR = jar("blood_utrem_jar", EssenceType.BLOOD);
    public static final DeferredHolder<PoiType, PoiType> EXPERIENCE_UTREM_JAR = jar("experience_utrem_jar", EssenceType.EXPERIENCE);

    // A jar holding one essence type: every state of the essence jar with that type.
    private static DeferredHolder<PoiType, PoiType> jar(String name, EssenceType type) {
        return POI_TYPES.register(name, () -> new PoiType(state -> state.is(ModBlocks.ESSENCE_UTREM_JAR.get())
                && state.getValue(ModBlockStateProperties.ESSENCE_TYPE) == type, 0, 1));
    }
}
