// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item;

import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.essence.EssenceStorage;
import net.minecraft.world.item.Item;

public class BloodTestTubeItem extends Item {
    public static final EssenceStorage DEFAULT_DATA = new EssenceStorage(new EssenceStorage.EssenceValue(EssenceType.BLOOD, 0), 3000);

    public BloodTestTubeItem(Properties properties) {
        super(properties);
    }
}
