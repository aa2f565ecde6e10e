// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init;

import com.stal111.forbidden_arcanus.common.block.ArcaneCrystalObeliskBlock;
import com.stal111.forbidden_arcanus.common.block.ArcaneDragonEggBlock;
import com.stal111.forbidden_arcanus.common.block.EssenceUtremJarBlock;
import com.stal111.forbidden_arcanus.common.block.MachineBlock;
import com.stal111.forbidden_arcanus.common.block.QuantumInjectorBlock;
import com.stal111.forbidden_arcanus.common.block.UtremJarBlock;
import com.stal111.forbidden_arcanus.common.block.entity.PedestalBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoMainBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.skull.ObsidianSkullBlock;
import com.stal111.forbidden_arcanus.common.block.skull.ObsidianSkullType;
import java.util.function.Function;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "forbidden_arcanus");

    public static final DeferredHolder<Block, Block> ARCANE_CRYSTAL_BLOCK = block("arcane_crystal_block", Block::new);
    public static final DeferredHolder<Block, Block> CORRUPTED_ARCANE_CRYSTAL_BLOCK = block("corrupted_arcane_crystal_block", Block::new);
    public static final DeferredHolder<Block, Block> ARCANE_POLISHED_DARKSTONE = block("arcane_polished_darkstone", Block::new);
    public static final DeferredHolder<Block, Block> STELLA_ARCANUM = block("stella_arcanum", Block::new);
    public static final DeferredHolder<Block, Block> ARCANE_DRAGON_EGG = block("arcane_dragon_egg", p -> new ArcaneDragonEggBlock(p.noOcclusion()));
    public static final DeferredHolder<Block, Block> WHIRLWIND = block("whirlwind", Block::new);
    public static final DeferredHolder<Block, ArcaneCrystalObeliskBlock> ARCANE_CRYSTAL_OBELISK = block("arcane_crystal_obelisk", ArcaneCrystalObeliskBlock::new);
    public static final DeferredHolder<Block, ArcaneCrystalObeliskBlock> CORRUPTED_ARCANE_CRYSTAL_OBELISK = block("corrupted_arcane_crystal_obelisk", ArcaneCrystalObeliskBlock::new);
    public static final DeferredHolder<Block, UtremJarBlock> UTREM_JAR = block("utrem_jar", UtremJarBlock::new);
    public static final DeferredHolder<Block, EssenceUtremJarBlock> ESSENCE_UTREM_JAR = block("essence_utrem_jar", EssenceUtremJarBlock::new);
    public static final DeferredHolder<Block, QuantumInjectorBlock> QUANTUM_INJECTOR = block("quantum_injector", QuantumInjectorBlock::new);
    public static final DeferredHolder<Block, MachineBlock> HEPHAESTUS_FORGE_TIER_5 = block("hephaestus_forge_tier_5", p -> new MachineBlock(p, 5, HephaestusForgeBlockEntity::new,
            (level, pos, state, entity) -> HephaestusForgeBlockEntity.serverTick(level, pos, state, (HephaestusForgeBlockEntity) entity)));
    public static final DeferredHolder<Block, MachineBlock> DARKSTONE_PEDESTAL = block("darkstone_pedestal", p -> new MachineBlock(p, 0, PedestalBlockEntity::new, null));
    public static final DeferredHolder<Block, MachineBlock> CLIBANO_MAIN_PART = block("clibano_main_part", p -> new MachineBlock(p, 0, ClibanoMainBlockEntity::new,
            (level, pos, state, entity) -> ClibanoMainBlockEntity.serverTick(level, pos, state, (ClibanoMainBlockEntity) entity)));
    public static final SkullBlocks ETERNAL_OBSIDIAN_SKULL = new SkullBlocks(block("eternal_obsidian_skull", p -> new ObsidianSkullBlock(ObsidianSkullType.ETERNAL, p)));
    public static final SkullBlocks AUREALIC_OBSIDIAN_SKULL = new SkullBlocks(block("aurealic_obsidian_skull", p -> new ObsidianSkullBlock(ObsidianSkullType.AUREALIC, p)));

    // Every block comes with its block item.
    private static <B extends Block> DeferredHolder<Block, B> block(String name, Function<Block.Properties, B> factory) {
        // Block.Properties.of() is passed on unchanged, so no block in this stub has hardness,
        // resistance or sound set, unlike Forbidden Arcanus, which sets them for its blocks.
        DeferredHolder<Block, B> block = BLOCKS.register(name, () -> factory.apply(Block.Properties.of()));
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }

    public record SkullBlocks(DeferredHolder<Block, ObsidianSkullBlock> skull) {
        public ObsidianSkullBlock getSkull() {
            return skull.get();
        }
    }
}
