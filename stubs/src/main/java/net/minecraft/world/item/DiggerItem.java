// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Block;

public class DiggerItem extends TieredItem {
    private final TagKey<Block> blocks;

    public DiggerItem(Tier tier, TagKey<Block> blocks, Properties properties) {
        // The tag is only stored; the game also builds mining rules from it.
        super(tier, properties);
        this.blocks = blocks;
    }

    public TagKey<Block> blocks() {
        return blocks;
    }

    public static ItemAttributeModifiers createAttributes(Tier tier, float damage, float speed) {
        return attributes(tier, damage, speed);
    }
}
