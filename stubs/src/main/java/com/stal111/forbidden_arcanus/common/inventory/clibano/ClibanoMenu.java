// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.inventory.clibano;

public class ClibanoMenu {
    // Slots: 0 upgrade, 1 soul, 2 fuel, 3-4 inputs, 5-6 results.
    public static final InputSlots INPUT_SLOTS = new InputSlots(3, 4);

    public record InputSlots(int getFirst, int getSecond) {
    }
}
