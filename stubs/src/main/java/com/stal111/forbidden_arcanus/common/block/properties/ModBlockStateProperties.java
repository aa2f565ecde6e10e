// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.properties;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ModBlockStateProperties {
    public static final EnumProperty<EssenceType> ESSENCE_TYPE = EnumProperty.create("essence_type", EssenceType.class);
    public static final EnumProperty<ObeliskPart> OBELISK_PART = EnumProperty.create("obelisk_part", ObeliskPart.class);
}
