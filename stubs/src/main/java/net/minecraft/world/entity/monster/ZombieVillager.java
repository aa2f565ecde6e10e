// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class ZombieVillager extends Zombie {
    private VillagerData villagerData = VillagerData.DEFAULT;
    private Tag gossips;
    private MerchantOffers tradeOffers;
    private int villagerXp;

    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    /**
     * Trade offers are kept here when the profession changes, while Minecraft's zombie villager
     * clears them then.
     */
    public void setVillagerData(VillagerData data) {
        villagerData = data;
    }

    public Tag getGossips() {
        return gossips;
    }

    public void setGossips(Tag gossips) {
        this.gossips = gossips;
    }

    public void setTradeOffers(MerchantOffers offers) {
        tradeOffers = offers;
    }

    public MerchantOffers getTradeOffers() {
        return tradeOffers;
    }

    public int getVillagerXp() {
        return villagerXp;
    }

    public void setVillagerXp(int xp) {
        villagerXp = xp;
    }
}
