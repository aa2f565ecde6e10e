// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6F)));
    public static final Block SAND = register("sand", new Block(Properties.of().strength(.5F)));
    public static final Block SOUL_SAND = register("soul_sand", new Block(Properties.of().strength(.5F)));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().strength(3F)));
    public static final Block CHISELED_STONE_BRICKS = register("chiseled_stone_bricks", new Block(Properties.of().strength(1.5F, 6F)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().strength(5F, 6F)));
    public static final Block GOLD_BLOCK = register("gold_block", new Block(Properties.of().strength(3F, 6F)));
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block(Properties.of().strength(5F, 6F)));
    /**
     * Gives off no light here; in Minecraft the beacon block has light level 15.
     */
    public static final Block BEACON = register("beacon", new BeaconBlock(Properties.of().strength(3F).noOcclusion()));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(id), block);
    }
}
