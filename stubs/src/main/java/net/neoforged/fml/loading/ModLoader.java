// Stand-in for NeoForge FML: only what the mod calls.
package net.neoforged.fml.loading;

import com.stal111.forbidden_arcanus.ForbiddenArcanus;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.stal111.forbidden_arcanus.common.block.entity.forge.ritual.Ritual;
import com.stal111.forbidden_arcanus.common.item.modifier.ItemModifier;
import com.stal111.forbidden_arcanus.core.registry.FARegistries;
import java.io.Reader;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;

// Does NeoForge's part in loading the one mod on the class path, on a single-player client.
public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    // Each @EventBusSubscriber class and the bus it was registered on.
    public static final Map<Class<?>, IEventBus> SUBSCRIBERS = new LinkedHashMap<>();
    private static final List<String> KINDS = List.of("forbidden_arcanus/ritual", "forbidden_arcanus/item_modifier");
    private static final Map<String, Map<ResourceLocation, JsonElement>> DATA = new LinkedHashMap<>();
    // Loaded once; each server's recipe manager and the entity loot read them.
    public static final List<RecipeHolder<?>> RECIPES = new ArrayList<>();
    public static final List<IGlobalLootModifier> LOOT_MODIFIERS = new ArrayList<>();
    private static String modId;
    private static Object mod;
    private static IEventBus modBus;

    public static synchronized IEventBus load() {
        if (modBus != null) return modBus;
        ModsToml toml = ModsToml.all().stream().filter(t -> !t.values("mods", "modId").isEmpty()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No mod on the class path: " + ModsToml.PATH + " missing"));
        modId = toml.values("mods", "modId").getFirst();
        IEventBus bus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        // Forbidden Arcanus (with Curios and Patchouli) loads first: the mod depends on its content.
        ForbiddenArcanus.init(bus);

        String modClass = null;
        for (ClassNode node : scan(toml)) {
            if (annotation(node, MIXIN) != null) continue;
            AnnotationNode modAnnotation = annotation(node, MOD);
            if (modAnnotation != null && modId.equals(value(modAnnotation, "value", null))) modClass = node.name;
            AnnotationNode subscriber = annotation(node, SUBSCRIBER);
            if (subscriber == null || !modId.equals(value(subscriber, "modid", modId))) continue;
            List<?> dists = value(subscriber, "value", List.of());
            if (!dists.isEmpty() && dists.stream().noneMatch(d -> ((String[]) d)[1].equals(Dist.CLIENT.name()))) continue;
            String[] busName = value(subscriber, "bus", new String[] {null, "GAME"});
            SUBSCRIBERS.put(loadClass(node.name), busName[1].equals("MOD") ? bus : NeoForge.EVENT_BUS);
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
        mod = construct(loadClass(modClass), bus);
        SUBSCRIBERS.forEach((type, target) -> target.register(type));

        List<Registry<?>> registries = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM));
        BuiltInRegistries.registries().stream().filter(r -> !registries.contains(r))
                .sorted(Comparator.comparing(r -> r.key().location().toString())).forEach(registries::add);
        registries.forEach(registry -> bus.post(new RegisterEvent(registry)));
        bus.post(new ModifyDefaultComponentsEvent());
        bus.post(new FMLCommonSetupEvent());
        bus.post(new FMLClientSetupEvent());
        bus.post(new RegisterPayloadHandlersEvent());
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        bus.post(new RegisterItemDecorationsEvent());

        loadData(Path.of(toUri(toml)).getParent().getParent().resolve("data"));

        // Loads every mixin target, so that a mixin that cannot apply fails the load.
        MixinEnvironment.getCurrentEnvironment().audit();
        if (!MixinAgent.FAILURES.isEmpty())
            throw new IllegalStateException(MixinAgent.FAILURES.size() + " mixin failure(s)", MixinAgent.FAILURES.getFirst());
        return modBus = bus;
    }

    // The mod's data files by kind, then decoded by the codecs of the kinds the host reads, in an order
    // that lets later kinds name earlier ones.
    private static void loadData(Path data) {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                Path relative = data.relativize(file);
                String namespace = relative.getName(0).toString();
                String rest = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                String kind = KINDS.stream().filter(k -> rest.startsWith(k + "/")).findFirst().orElse(rest.substring(0, rest.indexOf('/')));
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, rest.substring(kind.length() + 1, rest.length() - 5));
                try (Reader reader = Files.newBufferedReader(file)) {
                    DATA.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(id, JsonParser.parseReader(reader));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + data, e);
        }
        decode("damage_type", DamageType.CODEC, BuiltInRegistries.registry(Registries.DAMAGE_TYPE));
        decode("forbidden_arcanus/item_modifier", ItemModifier.CODEC, BuiltInRegistries.registry(FARegistries.ITEM_MODIFIER));
        data("recipe").forEach((id, json) -> RECIPES.add(new RecipeHolder<>(id, Recipe.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow())));
        decode("forbidden_arcanus/ritual", Ritual.CODEC, BuiltInRegistries.registry(FARegistries.RITUAL));
        JsonElement global = data("loot_modifiers").get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
        if (global != null) global.getAsJsonObject().getAsJsonArray("entries").forEach(entry -> LOOT_MODIFIERS.add(IGlobalLootModifier.DIRECT_CODEC
                .parse(JsonOps.INSTANCE, data("loot_modifiers").get(ResourceLocation.parse(entry.getAsString()))).getOrThrow()));
    }

    public static Map<ResourceLocation, JsonElement> data(String kind) {
        return DATA.getOrDefault(kind, Map.of());
    }

    private static <T> void decode(String kind, Codec<T> codec, Registry<T> registry) {
        data(kind).forEach((id, json) -> Registry.register(registry, id, codec.parse(JsonOps.INSTANCE, json).getOrThrow()));
    }

    public static String modId() {
        return modId;
    }

    public static Object mod() {
        return mod;
    }

    // The class files beside the mods.toml, read with ASM so that nothing (a mixin least of all) is loaded.
    private static List<ClassNode> scan(ModsToml toml) {
        try {
            URI uri = toUri(toml);
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                }
            }
            List<ClassNode> nodes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(Path.of(uri).getParent().getParent())) {
                for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                    try (InputStream in = Files.newInputStream(file)) {
                        ClassNode node = new ClassNode();
                        new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                        nodes.add(node);
                    }
                }
            }
            return nodes;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan the mod beside " + toml.url(), e);
        }
    }

    private static URI toUri(ModsToml toml) {
        try {
            return toml.url().toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static AnnotationNode annotation(ClassNode node, String descriptor) {
        if (node.visibleAnnotations == null) return null;
        return node.visibleAnnotations.stream().filter(a -> a.desc.equals(descriptor)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(AnnotationNode annotation, String name, T fallback) {
        if (annotation.values != null)
            for (int i = 0; i < annotation.values.size(); i += 2)
                if (annotation.values.get(i).equals(name)) return (T) annotation.values.get(i + 1);
        return fallback;
    }

    private static Class<?> loadClass(String internalName) {
        try {
            return Class.forName(Type.getObjectType(internalName).getClassName(), true, ModLoader.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object construct(Class<?> type, IEventBus bus) {
        try {
            Constructor<?> constructor = type.getConstructors()[0];
            // Only IEventBus and Dist parameters get a value here, Dist always CLIENT, and any
            // other parameter type gets null, unlike NeoForge, which also passes the mod's
            // ModContainer.
            Object[] args = Stream.of(constructor.getParameterTypes())
                    .map(p -> p == IEventBus.class ? bus : p == Dist.class ? Dist.CLIENT : null).toArray();
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct the mod " + type.getName(), e);
        }
    }

    private ModLoader() {}
}
