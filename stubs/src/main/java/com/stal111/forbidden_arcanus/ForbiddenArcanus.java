// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus;

import com.mojang.serialization.MapCodec;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.RitualResultType;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.result.TransmuteInputResult;
import com.stal111.forbidden_arcanus.common.event.EntityEvents;
import com.stal111.forbidden_arcanus.common.event.PlayerEvents;
import com.stal111.forbidden_arcanus.common.item.crafting.ApplyModifierRecipe;
import com.stal111.forbidden_arcanus.common.item.crafting.ClibanoRecipe;
import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.core.init.ModBlockEntities;
import com.stal111.forbidden_arcanus.core.init.ModBlocks;
import com.stal111.forbidden_arcanus.core.init.ModEntities;
import com.stal111.forbidden_arcanus.core.init.ModItems;
import com.stal111.forbidden_arcanus.core.init.ModMobEffects;
import com.stal111.forbidden_arcanus.core.init.ModSounds;
import com.stal111.forbidden_arcanus.core.init.other.ModPOITypes;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;
import java.util.List;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ForbiddenArcanus {
    public static final String MOD_ID = "forbidden_arcanus";
    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, MOD_ID);
    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, MOD_ID);
    private static final DeferredRegister<RitualResultType<?>> RESULT_TYPES = DeferredRegister.create(FARegistries.RITUAL_RESULT_TYPE, MOD_ID);
    private static final DeferredRegister<ItemModifier> MODIFIERS = DeferredRegister.create(FARegistries.ITEM_MODIFIER, MOD_ID);

    // Its own item modifiers that the mod reads.
    static {
        for (String name : new String[] {"fiery", "aquatic", "demolishing"})
            MODIFIERS.register(name, id -> new ItemModifier(TagKey.create(Registries.ITEM, id), TagKey.create(Registries.ITEM, id.withPath(name + "_incompatible")),
                    HolderSet.direct(List.of()), new ItemModifier.DisplaySettings(Component.translatable("modifier." + MOD_ID + "." + name))));
    }

    public static final DeferredHolder<RecipeType<?>, RecipeType<ClibanoRecipe>> CLIBANO_COMBUSTION = RECIPE_TYPES.register("clibano_combustion", RecipeType::simple);
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ClibanoRecipe>> CLIBANO_SERIALIZER = SERIALIZERS.register("clibano_combustion", () -> serializer(ClibanoRecipe.CODEC));
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<ApplyModifierRecipe>> APPLY_MODIFIER = SERIALIZERS.register("apply_modifier", () -> serializer(ApplyModifierRecipe.CODEC));
    public static final DeferredHolder<RitualResultType<?>, RitualResultType<TransmuteInputResult>> TRANSMUTE_INPUT = RESULT_TYPES.register("transmute_input", () -> new RitualResultType<>(TransmuteInputResult.CODEC));

    // Called by the loader before the mod: Forbidden Arcanus's content, then Curios' and Patchouli's.
    public static void init(IEventBus bus) {
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModBlockEntities.BLOCK_ENTITIES.register(bus);
        ModEntities.ENTITIES.register(bus);
        ModPOITypes.POI_TYPES.register(bus);
        ModMobEffects.MOB_EFFECTS.register(bus);
        ModSounds.SOUNDS.register(bus);
        RECIPE_TYPES.register(bus);
        SERIALIZERS.register(bus);
        RESULT_TYPES.register(bus);
        MODIFIERS.register(bus);
        // Soulbound stacks wait in an attachment from death to respawn.
        NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, EntityEvents::onLivingDeath);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerRespawnEvent.class, new PlayerEvents()::onPlayerRespawn);
    }

    // Recipes are read from JSON; in one JVM they never cross the network, so the stream codec goes through the same codec.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends Recipe<?>> RecipeSerializer<T> serializer(MapCodec<T> codec) {
        StreamCodec<RegistryFriendlyByteBuf, T> stream = (StreamCodec) ByteBufCodecs.fromCodec(codec.codec());
        return new RecipeSerializer<>() {
            public MapCodec<T> codec() { return codec; }
            public StreamCodec<RegistryFriendlyByteBuf, T> streamCodec() { return stream; }
        };
    }
}
