// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init.other;

import com.stal111.forbidden_arcanus.common.item.modifier.SoulboundInventory;
import java.util.function.Supplier;

public class ModAttachmentTypes {
    // An attachment is keyed by this supplier, which also makes its default.
    public static final Supplier<SoulboundInventory> SOULBOUND_INVENTORY = SoulboundInventory::create;
}
