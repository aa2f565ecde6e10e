// Stand-in for Minecraft: only what the mod calls.
package net.minecraft.world.level.block.entity;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BeaconBlockEntity extends BlockEntity {
    /**
     * Iron, gold and diamond blocks only; Minecraft takes base blocks from a tag that also holds
     * emerald and netherite blocks.
     */
    private static final Set<Block> BASE = Set.of(Blocks.IRON_BLOCK, Blocks.GOLD_BLOCK, Blocks.DIAMOND_BLOCK);
    private List<BeaconBeamSection> beamSections = List.of();
    private int levels;
    private Holder<MobEffect> primaryPower;

    public BeaconBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.BEACON, pos, state);
    }

    public List<BeaconBeamSection> getBeamSections() { return beamSections; }

    // Levels count the full square layers of base blocks below (3x3, 5x5, ...); any occluding block above stops the beam.
    public static void tick(Level level, BlockPos pos, BlockState state, BeaconBlockEntity beacon) {
        boolean open = true;
        for (int y = pos.getY() + 1; y < level.getMaxBuildHeight() && open; y++) {
            BlockState above = level.getBlockState(new BlockPos(pos.getX(), y, pos.getZ()));
            open = above.isAir() || !above.canOcclude();
        }
        beacon.beamSections = open ? List.of(new BeaconBeamSection(level.getMaxBuildHeight() - pos.getY())) : List.of();
        // Recounted on every call, even with the beam blocked; Minecraft recounts only every 80
        // game ticks while a beam exists, then applies effects.
        int layers = 0;
        boolean full = true;
        for (int i = 1; i <= 4 && full && pos.getY() - i >= level.getMinBuildHeight(); i++) {
            for (int x = -i; x <= i && full; x++) {
                for (int z = -i; z <= i && full; z++) {
                    full = BASE.contains(level.getBlockState(pos.offset(x, -i, z)).getBlock());
                }
            }
            if (full) layers = i;
        }
        beacon.levels = layers;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        primaryPower = tag.contains("primary_effect")
                ? BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(tag.getString("primary_effect"))).orElse(null) : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // Minecraft also saves the secondary effect and the level count here.
        if (primaryPower != null) tag.putString("primary_effect", primaryPower.getRegisteredName());
    }

    public record BeaconBeamSection(int height) {}
}
