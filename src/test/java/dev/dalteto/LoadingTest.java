/*
 * Loads the mod and checks its registry entries, event subscriber classes and mixins against fixed
 * expectations. Registries are read from BuiltInRegistries and reduced to the paths under
 * DalteTo.MOD_ID, so entries from other mods never count.
 */
package dev.dalteto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import dev.dalteto.client.ScepterRenderer;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void modLoadsWithItsRegistrationsSubscribersAndMixins() throws Exception {
        IEventBus modBus = ModLoader.load();
        Map<String, Set<String>> expected = Map.of(
                "minecraft:block", Set.of("runic_tenebris_frame", "runic_tenebris_core", "runic_chiseled_polished_darkstone", "dark_runestone"),
                "minecraft:item", Set.of("zombie_arm", "shiny_zombie_arm", "runic_battleaxe", "dark_rune", "skull", "rune_bag", "dark_rune_bag",
                        "runic_tenebris_frame", "runic_tenebris_core", "runic_chiseled_polished_darkstone", "dark_runestone"),
                "minecraft:sound_event", Set.of("runic_tenebris_core_activated", "runic_tenebris_core_ambient"),
                "minecraft:entity_type", Set.of("scepter_lightning", "runic_axe"),
                "minecraft:data_component_type", Set.of("forge_upgrade_tier", "runic_prisms"),
                "neoforge:ingredient_serializer", Set.of("forgeable_equipment"),
                "forbidden_arcanus:ritual_result_type", Set.of("upgrade_equipment", "consecrate_skull"),
                "neoforge:global_loot_modifier_serializers", Set.of("draco_skull"),
                "minecraft:recipe_serializer", Set.of("elytra_duplication"),
                "forbidden_arcanus:mundabitur_interaction", Set.of("create_corrupted_obelisk"));
        // Every registry gets an entry, possibly an empty set, so an expected registry the mod
        // never touched compares as empty rather than null.
        Map<String, Set<String>> registered = BuiltInRegistries.registries().stream().collect(Collectors.toMap(
                r -> r.key().location().toString(),
                r -> r.keySet().stream().filter(id -> id.getNamespace().equals(DalteTo.MOD_ID)).map(ResourceLocation::getPath).collect(Collectors.toSet())));
        // Only the registries listed in expected are checked for exact sets; the creative tab is
        // checked on its own, and the rest may hold anything.
        expected.forEach((registry, ids) -> assertEquals(ids, registered.get(registry), registry));
        assertEquals(Set.of("main"), registered.get("minecraft:creative_mode_tab"));

        // ScepterRenderer must be subscribed on the mod bus returned by load, PrismEffects on the
        // game bus, with 25 subscriber classes in all.
        assertEquals(modBus, ModLoader.SUBSCRIBERS.get(ScepterRenderer.class));
        assertEquals(NeoForge.EVENT_BUS, ModLoader.SUBSCRIBERS.get(PrismEffects.class));
        assertEquals(25, ModLoader.SUBSCRIBERS.size());

        int mixins = 0;
        // The expected count is the size of the common and client lists in the mixin config, so
        // every listed mixin, client ones included, must have applied with no failure recorded.
        try (var in = new InputStreamReader(getClass().getResourceAsStream("/better_forbidden_arcanus.mixins.json"))) {
            var config = JsonParser.parseReader(in).getAsJsonObject();
            for (String list : new String[] {"mixins", "client"}) mixins += config.getAsJsonArray(list).size();
        }
        assertEquals(mixins, MixinAgent.APPLIED.size());
        assertTrue(MixinAgent.FAILURES.isEmpty());
    }
}
