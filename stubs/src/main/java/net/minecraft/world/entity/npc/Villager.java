// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.gossip.GossipContainer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    private final GossipContainer gossips = new GossipContainer();
    private final MerchantOffers offers = new MerchantOffers();
    private VillagerData villagerData = VillagerData.DEFAULT;
    private int villagerXp;

    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    /**
     * Offers stay here when the profession changes, while Minecraft's villager drops them and
     * refills them on the next getOffers call.
     */
    public void setVillagerData(VillagerData data) {
        villagerData = data;
    }

    public GossipContainer getGossips() {
        return gossips;
    }

    public MerchantOffers getOffers() {
        return offers;
    }

    public int getVillagerXp() {
        return villagerXp;
    }

    public void setVillagerXp(int xp) {
        villagerXp = xp;
    }
}
