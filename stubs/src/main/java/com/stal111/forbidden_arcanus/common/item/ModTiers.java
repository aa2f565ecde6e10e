// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.item;

import net.minecraft.world.item.Tier;

public enum ModTiers implements Tier {
    DRACO_ARCANUS(2661, 12.0F, 5.0F);

    private final int uses;
    private final float speed;
    private final float damage;

    ModTiers(int uses, float speed, float damage) {
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
    }

    public int getUses() {
        return uses;
    }

    public float getSpeed() {
        return speed;
    }

    public float getAttackDamageBonus() {
        return damage;
    }
}
