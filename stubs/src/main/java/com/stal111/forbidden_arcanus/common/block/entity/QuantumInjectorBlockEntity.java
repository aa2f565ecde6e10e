// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.common.block.entity;

import com.stal111.forbidden_arcanus.common.block.QuantumInjectorBlock;
import com.stal111.forbidden_arcanus.common.block.entity.forge.HephaestusForgeBlockEntity;
import com.stal111.forbidden_arcanus.common.block.entity.forge.essence.EssenceType;
import com.stal111.forbidden_arcanus.common.block.properties.ModBlockStateProperties;
import com.stal111.forbidden_arcanus.core.init.ModBlockEntities;
import com.stal111.forbidden_arcanus.core.init.other.ModPOITypes;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

// Moves essence from a linked jar into a linked forge.
public class QuantumInjectorBlockEntity extends BlockEntity {
    private static final Map<EssenceType, Holder<PoiType>> ESSENCE_TYPE_TO_POI_TYPE = Map.of(
            EssenceType.AUREAL, ModPOITypes.AUREAL_UTREM_JAR, EssenceType.SOULS, ModPOITypes.SOULS_UTREM_JAR,
            EssenceType.BLOOD, ModPOITypes.BLOOD_UTREM_JAR, EssenceType.EXPERIENCE, ModPOITypes.EXPERIENCE_UTREM_JAR);
    /**
     * No method of this stub ever sets the forge or jar link, so transferEssence always stops at
     * its first check and moves no essence; in Forbidden Arcanus the injector finds and links its
     * forge and jars itself.
     */
    private HephaestusForgeBlockEntity forgeBlockEntity;
    private EssenceUtremJarBlockEntity jarBlockEntity;

    public QuantumInjectorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.QUANTUM_INJECTOR.get(), pos, state);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, QuantumInjectorBlockEntity injector) {
        if (level instanceof ServerLevel server && state.getValue(QuantumInjectorBlock.ENABLED) && level.getGameTime() % 20 == 0) {
            injector.transferEssence(server, pos);
        }
    }

    // One essence a pass from the jar to the forge, while both are linked.
    protected void transferEssence(ServerLevel serverLevel, BlockPos blockPos) {
        if (forgeBlockEntity == null || jarBlockEntity == null || jarBlockEntity.getAmount() <= 0) return;
        forgeBlockEntity.getEssenceManager().increaseEssence(jarBlockEntity.getBlockState().getValue(ModBlockStateProperties.ESSENCE_TYPE), 1);
        jarBlockEntity.addEssence(-1);
        setChanged();
    }
}
