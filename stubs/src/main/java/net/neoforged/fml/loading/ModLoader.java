// Stand-in for NeoForge FML: only what the mod calls.
package net.neoforged.fml.loading;

import com.stal111.forbidden_arcanus.ForbiddenArcanus;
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

        // Data loading goes here: recipes, loot modifiers, damage types, rituals, item modifiers and
        // books from the mod's data/, decoded by their codecs.

        // Loads every mixin target, so that a mixin that cannot apply fails the load.
        MixinEnvironment.getCurrentEnvironment().audit();
        if (!MixinAgent.FAILURES.isEmpty())
            throw new IllegalStateException(MixinAgent.FAILURES.size() + " mixin failure(s)", MixinAgent.FAILURES.getFirst());
        return modBus = bus;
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
            URI uri = toml.url().toURI();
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
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot scan the mod beside " + toml.url(), e);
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
            Object[] args = Stream.of(constructor.getParameterTypes())
                    .map(p -> p == IEventBus.class ? bus : p == Dist.class ? Dist.CLIENT : null).toArray();
            return constructor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct the mod " + type.getName(), e);
        }
    }

    private ModLoader() {}
}
