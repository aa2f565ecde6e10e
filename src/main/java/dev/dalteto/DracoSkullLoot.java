/*
 * Global loot modifier that can add a wither skeleton skull to a wither skeleton's drops. The
 * player must strike the kill directly while holding the Draco Arcanus axe. The codec carries only
 * the base loot conditions and is registered as "draco_skull" when the class initialises. doApply
 * raises the skull chance by a fixed 0.3 over the looting-based native chance, and never adds a
 * second skull.
 */
package dev.dalteto;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.stal111.forbidden_arcanus.core.init.ModItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class DracoSkullLoot extends LootModifier {
    /**
     * No extra fields are read, so the JSON holds just the conditions that codecStart handles.
     */
    public static final MapCodec<DracoSkullLoot> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
            .apply(instance, DracoSkullLoot::new));
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, DalteTo.MOD_ID);

    static {
        SERIALIZERS.register("draco_skull", () -> CODEC);
    }

    public DracoSkullLoot(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        Entity victim = context.getParamOrNull(LootContextParams.THIS_ENTITY);
        DamageSource source = context.getParamOrNull(LootContextParams.DAMAGE_SOURCE);
        // The loot is returned untouched in several cases: a missing victim or damage source, a
        // victim that is not a wither skeleton, or a killer that is not a player. It is also
        // untouched when the direct entity differs from the player, which rules out arrows, when
        // the axe is not held, or when the native roll already dropped a skull.
        if (victim == null || victim.getType() != EntityType.WITHER_SKELETON || source == null
                || !(source.getEntity() instanceof Player p)
                || source.getDirectEntity() != p
                || !p.getMainHandItem().is(ModItems.DRACO_ARCANUS_AXE.get())
                || loot.stream().anyMatch(s -> s.is(Items.WITHER_SKELETON_SKULL))) {
            return loot;
        }

        // Reads the looting level from the player's equipment through the enchantment registry.
        // getOrThrow throws if looting is absent from that registry.
        int looting = EnchantmentHelper.getEnchantmentLevel(
                context.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(Enchantments.LOOTING), p);
        // Looting 3 gives 0.025 + 0.03 = 0.055. The extra chance is then 0.3 / 0.945 ≈ 0.317, and
        // 0.055 + 0.945 × 0.317 ≈ 0.355 overall.
        double nativeChance = Math.min(1.0, 0.025 + 0.01 * looting);
        // Only runs when the native roll missed, so the overall skull chance ends up 0.3 above the native one.
        double extraChance = nativeChance >= 1.0 ? 0.0 : Math.min(1.0, 0.3 / (1.0 - nativeChance));
        // The comparison is strict, so an extraChance of 1.0 always adds a skull and 0.0 never
        // does.
        if (context.getRandom().nextFloat() < extraChance) {
            loot.add(new ItemStack(Items.WITHER_SKELETON_SKULL));
        }
        return loot;
    }
}
