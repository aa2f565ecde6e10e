// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    /**
     * Game values; no enchantability, repair item or block tag.
     */
    NETHERITE(2031, 9.0F, 4.0F);

    private final int uses;
    private final float speed, damage;

    Tiers(int uses, float speed, float damage) {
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
