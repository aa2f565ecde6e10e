// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init;

import com.stal111.forbidden_arcanus.common.entity.projectile.DracoArcanusArrow;
import com.stal111.forbidden_arcanus.common.entity.projectile.EnergyBall;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "forbidden_arcanus");

    public static final DeferredHolder<EntityType<?>, EntityType<DracoArcanusArrow>> DRACO_ARCANUS_ARROW = ENTITIES.register("draco_arcanus_arrow",
            () -> EntityType.Builder.<DracoArcanusArrow>of(DracoArcanusArrow::new, MobCategory.MISC).sized(0.5F, 0.5F).build("draco_arcanus_arrow"));
    public static final DeferredHolder<EntityType<?>, EntityType<EnergyBall>> ENERGY_BALL = ENTITIES.register("energy_ball",
            () -> EntityType.Builder.<EnergyBall>of(EnergyBall::new, MobCategory.MISC).sized(0.25F, 0.25F).build("energy_ball"));
}
