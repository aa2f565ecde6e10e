// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.clibano;

public enum ClibanoInputSlot {
    FIRST(3, 5), SECOND(4, 6);

    public final int slot;
    public final int resultSlot;

    ClibanoInputSlot(int slot, int resultSlot) {
        this.slot = slot;
        this.resultSlot = resultSlot;
    }
}
