// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity.forge.ritual;

import net.minecraft.core.Holder;

public class ActiveRitualData {
    private final Holder<Ritual> ritual;
    private int counter;

    public ActiveRitualData(Holder<Ritual> ritual, int counter) {
        this.ritual = ritual;
        this.counter = counter;
    }

    public Holder<Ritual> getHolder() {
        return ritual;
    }

    public Ritual getRitual() {
        return ritual.value();
    }

    public int getCounter() {
        return counter;
    }

    public void incrementCounter() {
        counter++;
    }
}
