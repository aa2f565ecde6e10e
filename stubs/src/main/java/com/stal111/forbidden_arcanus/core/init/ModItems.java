// Stand-in for Forbidden Arcanus: only what the mod calls.
package com.stal111.forbidden_arcanus.core.init;

import com.stal111.forbidden_arcanus.common.item.BloodTestTubeItem;
import com.stal111.forbidden_arcanus.common.item.DracoArcanusScepterItem;
import com.stal111.forbidden_arcanus.common.item.MagicWandItem;
import com.stal111.forbidden_arcanus.common.item.ModTiers;
import com.stal111.forbidden_arcanus.common.item.SoulExtractorItem;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.tags.BlockTags;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "forbidden_arcanus");
    private static final ArmorMaterial DRACO = material(3, 6, 8, 3, 3F);
    private static final ArmorMaterial TYR = material(3, 6, 8, 3, 2F);
    private static final ArmorMaterial MORTEM = material(2, 5, 6, 2, 0F);

    public static final DeferredHolder<Item, Item> ARCANE_CRYSTAL = simple("arcane_crystal");
    public static final DeferredHolder<Item, Item> CORRUPTI_DUST = simple("corrupti_dust");
    public static final DeferredHolder<Item, Item> MUNDABITUR_DUST = simple("mundabitur_dust");
    public static final DeferredHolder<Item, Item> AUREAL_BOTTLE = simple("aureal_bottle");
    public static final DeferredHolder<Item, Item> TEST_TUBE = simple("test_tube");
    public static final DeferredHolder<Item, Item> BLOOD_TEST_TUBE = item("blood_test_tube", p -> new BloodTestTubeItem(p.stacksTo(1)));
    public static final DeferredHolder<Item, Item> SOUL = simple("soul");
    public static final DeferredHolder<Item, Item> CORRUPT_SOUL = simple("corrupt_soul");
    public static final DeferredHolder<Item, Item> ENCHANTED_SOUL = simple("enchanted_soul");
    public static final DeferredHolder<Item, Item> SOUL_EXTRACTOR = item("soul_extractor", p -> new SoulExtractorItem(p.stacksTo(1)));
    public static final DeferredHolder<Item, Item> MAGIC_WAND = item("magic_wand", p -> new MagicWandItem(p.stacksTo(1)));
    public static final DeferredHolder<Item, Item> SOUL_BINDING_CRYSTAL = simple("soul_binding_crystal");
    public static final DeferredHolder<Item, Item> DRAGON_SCALE = simple("dragon_scale");
    public static final DeferredHolder<Item, Item> GOLDEN_DRAGON_SCALE = simple("golden_dragon_scale");
    public static final DeferredHolder<Item, Item> SILVER_DRAGON_SCALE = simple("silver_dragon_scale");
    public static final DeferredHolder<Item, Item> AQUATIC_DRAGON_SCALE = simple("aquatic_dragon_scale");
    public static final DeferredHolder<Item, Item> DIVINE_PACT = relic("divine_pact");
    public static final DeferredHolder<Item, Item> MALEDICTUS_PACT = relic("maledictus_pact");
    public static final DeferredHolder<Item, Item> CRESCENT_MOON = relic("crescent_moon");
    public static final DeferredHolder<Item, Item> ELEMENTARIUM = relic("elementarium");
    public static final DeferredHolder<Item, Item> ARTISAN_RELIC = relic("artisan_relic");
    public static final DeferredHolder<Item, Item> CRIMSON_STONE = relic("crimson_stone");
    public static final DeferredHolder<Item, Item> SOUL_CRIMSON_STONE = relic("soul_crimson_stone");
    public static final DeferredHolder<Item, Item> BAT_SOUP = item("bat_soup", p -> new Item(p.stacksTo(1).food(new FoodProperties(6, 0.6F, false, 1.6F, java.util.Optional.empty(),
            List.of(new FoodProperties.PossibleEffect(() -> new MobEffectInstance(MobEffects.NIGHT_VISION, 600, 0), 0.5F))))));
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_SWORD = item("draco_arcanus_sword", p -> new SwordItem(ModTiers.DRACO_ARCANUS, p));
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_AXE = item("draco_arcanus_axe", p -> new AxeItem(ModTiers.DRACO_ARCANUS, p));
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_PICKAXE = item("draco_arcanus_pickaxe", p -> new DiggerItem(ModTiers.DRACO_ARCANUS, BlockTags.MINEABLE_WITH_PICKAXE, p));
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_SHOVEL = item("draco_arcanus_shovel", p -> new DiggerItem(ModTiers.DRACO_ARCANUS, BlockTags.MINEABLE_WITH_SHOVEL, p));
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_HOE = item("draco_arcanus_hoe", p -> new DiggerItem(ModTiers.DRACO_ARCANUS, BlockTags.MINEABLE_WITH_HOE, p));
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_SCEPTER = item("draco_arcanus_scepter", p -> new DracoArcanusScepterItem(p.stacksTo(1)));
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_HELMET = armor("draco_arcanus_helmet", DRACO, ArmorItem.Type.HELMET);
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_CHESTPLATE = armor("draco_arcanus_chestplate", DRACO, ArmorItem.Type.CHESTPLATE);
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_LEGGINGS = armor("draco_arcanus_leggings", DRACO, ArmorItem.Type.LEGGINGS);
    public static final DeferredHolder<Item, Item> DRACO_ARCANUS_BOOTS = armor("draco_arcanus_boots", DRACO, ArmorItem.Type.BOOTS);
    public static final DeferredHolder<Item, Item> TYR_HELMET = armor("tyr_helmet", TYR, ArmorItem.Type.HELMET);
    public static final DeferredHolder<Item, Item> TYR_CHESTPLATE = armor("tyr_chestplate", TYR, ArmorItem.Type.CHESTPLATE);
    public static final DeferredHolder<Item, Item> TYR_LEGGINGS = armor("tyr_leggings", TYR, ArmorItem.Type.LEGGINGS);
    public static final DeferredHolder<Item, Item> TYR_BOOTS = armor("tyr_boots", TYR, ArmorItem.Type.BOOTS);
    public static final DeferredHolder<Item, Item> MORTEM_HELMET = armor("mortem_helmet", MORTEM, ArmorItem.Type.HELMET);
    public static final DeferredHolder<Item, Item> MORTEM_CHESTPLATE = armor("mortem_chestplate", MORTEM, ArmorItem.Type.CHESTPLATE);
    public static final DeferredHolder<Item, Item> MORTEM_LEGGINGS = armor("mortem_leggings", MORTEM, ArmorItem.Type.LEGGINGS);
    public static final DeferredHolder<Item, Item> MORTEM_BOOTS = armor("mortem_boots", MORTEM, ArmorItem.Type.BOOTS);

    private static ArmorMaterial material(int boots, int legs, int chest, int helmet, float toughness) {
        return new ArmorMaterial(Map.of(ArmorItem.Type.BOOTS, boots, ArmorItem.Type.LEGGINGS, legs, ArmorItem.Type.CHESTPLATE, chest, ArmorItem.Type.HELMET, helmet), toughness, 0F);
    }

    private static DeferredHolder<Item, Item> item(String name, Function<Item.Properties, Item> factory) {
        return ITEMS.register(name, () -> factory.apply(new Item.Properties()));
    }

    private static DeferredHolder<Item, Item> simple(String name) {
        return item(name, Item::new);
    }

    private static DeferredHolder<Item, Item> relic(String name) {
        return item(name, p -> new Item(p.stacksTo(1)));
    }

    private static DeferredHolder<Item, Item> armor(String name, ArmorMaterial material, ArmorItem.Type type) {
        return item(name, p -> new ArmorItem(Holder.direct(material), type, p));
    }
}
