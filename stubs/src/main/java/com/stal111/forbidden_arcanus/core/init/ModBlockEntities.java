// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init;

import com.stal111.forbidden_arcanus.common.block.entity.ArcaneCrystalObeliskBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.EssenceUtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.PedestalBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.QuantumInjectorBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.UtremJarBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.clibano.ClibanoMainBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "forbidden_arcanus");

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ArcaneCrystalObeliskBlockEntity>> ARCANE_CRYSTAL_OBELISK = register("arcane_crystal_obelisk",
            ArcaneCrystalObeliskBlockEntity::new, ModBlocks.ARCANE_CRYSTAL_OBELISK, ModBlocks.CORRUPTED_ARCANE_CRYSTAL_OBELISK);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<UtremJarBlockEntity>> UTREM_JAR = register("utrem_jar", UtremJarBlockEntity::new, ModBlocks.UTREM_JAR);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EssenceUtremJarBlockEntity>> ESSENCE_UTREM_JAR = register("essence_utrem_jar", EssenceUtremJarBlockEntity::new, ModBlocks.ESSENCE_UTREM_JAR);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<QuantumInjectorBlockEntity>> QUANTUM_INJECTOR = register("quantum_injector", QuantumInjectorBlockEntity::new, ModBlocks.QUANTUM_INJECTOR);
    /**
     * Only the tier 5 forge block is bound to this type, while Forbidden Arcanus has forge blocks
     * of tiers 1 to 5 that share one block entity type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HephaestusForgeBlockEntity>> HEPHAESTUS_FORGE = register("hephaestus_forge", HephaestusForgeBlockEntity::new, ModBlocks.HEPHAESTUS_FORGE_TIER_5);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PedestalBlockEntity>> PEDESTAL = register("pedestal", PedestalBlockEntity::new, ModBlocks.DARKSTONE_PEDESTAL);
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ClibanoMainBlockEntity>> CLIBANO_MAIN = register("clibano_main", ClibanoMainBlockEntity::new, ModBlocks.CLIBANO_MAIN_PART);

    @SafeVarargs
    private static <T extends BlockEntity> DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> register(String name, BlockEntityType.BlockEntitySupplier<T> factory, Supplier<? extends Block>... blocks) {
        return BLOCK_ENTITIES.register(name, () -> new BlockEntityType<>(factory, Stream.of(blocks).map(Supplier::get).collect(Collectors.toSet())));
    }
}
